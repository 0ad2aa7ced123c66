package com.ralrevio.activitydata;

import com.ralrevio.units.Duration;
import com.ralrevio.units.Rate;
import com.ralrevio.units.Timestamp;

public interface ActivitySummary {

	public ActivityType getType();

	public Timestamp getStartTime();
	
	public Rate getRate();

	public Duration getDuration();

	/**
	 * Identifies one activity by an int id, next to its type, start time, rate and duration.
	 */
	public int getId();

	
}
