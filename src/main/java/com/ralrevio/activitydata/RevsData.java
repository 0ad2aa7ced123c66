package com.ralrevio.activitydata;

/**
 * A manual zero result: the sensor offset, paired with a period.
 */
public interface RevsData {
	
	/** Returns the sensor offset the manual zero measured */
	public int getOffset();
	
	/** 
	 * Returns the time period of the result.
	 */
	public int getPeriod();
}
