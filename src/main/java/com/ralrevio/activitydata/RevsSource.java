package com.ralrevio.activitydata;

/**
 * Counting is controlled by startRevs and stopRevs. setRevs overwrites the held count.
 */
public interface RevsSource extends SensorFeature {
	
	/** Returns the current number of revolutions accumulated */
	public int getRevs();
	
	/** Sets the internally held rev count */
	public void setRevs(int revs);
	
	/** Returns the most recently computed rev statistics */
	public RevsData getRevsData();
	
	/** Starts the revolution counting */
	public void startRevs();
	
	/** Stops the revolution counting */
	public void stopRevs();

	/** Adds a listener for activity events */
	public void addListener(RevsListener listener);

	/** Removes a listener for activity events */
	public void removeListener(RevsListener listener);

}
