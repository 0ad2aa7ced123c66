package com.ralrevio.activitydata;

/**
 * Gets and sets a power meter's crank length and starts its manual zero.
 */
public interface RevsSource extends SensorFeature {
	
	/** Returns the crank length the device last reported or confirmed */
	public int getCrankLength();
	
	/** Asks the device to set its crank length */
	public void sendSetCrankLength(int crankLength);
	
	/** Returns the last successful manual zero result */
	public RevsData getManualZeroResult();
	
	/** Asks the device for its crank length */
	public void sendGetCrankLength();
	
	/** Starts a manual zero (sensor offset compensation) on the device */
	public void sendStartManualZeroConfiguration();

	/** Adds a listener for activity events */
	public void addListener(RevsListener listener);

	/** Removes a listener for activity events */
	public void removeListener(RevsListener listener);

}
