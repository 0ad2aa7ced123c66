package com.ralrevio.activitydata;

import com.ralrevio.units.Duration;
import com.ralrevio.units.Rate;
import com.ralrevio.units.Timestamp;

public interface ActivitySummary {

	public ActivityType getType();

	public Timestamp getStartTime();
	
	public Rate getAvgHeartrate();

	public Duration getDuration();

	/**
	 * The motion count of one activity, next to its type, start time, average heart rate and duration.
	 */
	public int getMotionCount();

	
}
