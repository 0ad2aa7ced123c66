package com.ralrevio.activitydata;

/**
 * Listener interface to be implemented by classes wishing to be notified of rev 
 * updates.
 * 
 */
public interface RevsListener {
	/** Called whenever a rev update was received */
	public void onRevsCount(boolean success, int tick);
	/** Called whenever data processed from a rev has been computed */
	public void onRevsData(boolean success, RevsData stats);
	/** Called whenever new rev data has been made available */
	public void onRevs(boolean success, int revs);
}
