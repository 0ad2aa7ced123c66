package com.ralrevio.activitydata;

/**
 * A count paired with the period it was counted over.
 */
public interface RevsData {
	
	/** Returns the number of revolutions accumulated */
	public int getCount();
	
	/** 
	 * Returns the time period over which the revolutions were accumulated.
	 */
	public int getPeriod();
}
