package com.ralrevio.activitydata;

/**
 * Interface representing a sensor that reports HeartrateData updates.
 * 
 */
public interface HeartrateSource extends SensorFeature {

	/**
	 * @return the most recently generated Data object
	 */
	public HeartrateData getHeartrate();
	
	/**
	 * Register for updates on new Data objects
	 * @param listener A Listener object to receive callbacks when new Data objects are available.
	 */
	public void addListener(HeartrateListener listener);
	
	/**
	 * Remove a Listener object from receiving callbacks when new Data objects are available.
	 */
	public void removeListener(HeartrateListener listener);
	
	/**
	 * Resets the accumulated heart rate
	 */
	public void reset();
}
