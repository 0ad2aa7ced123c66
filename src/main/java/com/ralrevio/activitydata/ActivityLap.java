package com.ralrevio.activitydata;

public interface ActivityLap {
	
	/**
	 * A datum is described by a cadence, a heart rate, a double-tap flag and a time.
	 */
	public int getCadence();

	public int getHeartrate();

	public boolean hasDoubleTap();

	public long getTime();

}
