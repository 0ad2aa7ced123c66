package com.ralrevio.activitydata;

/**
 * 
 * Interface representing a sensor that reports tap updates.
 *
 */
public interface DeviceTapSource extends SensorFeature {
	
   /**
    * Returns the tap data of the given tap type.
    * @param type
    */
    public DeviceTapData getTapData(TapType type);

    /**
    * Resets the accumulated tap count of the given tap type.
    * @param type
    */
    public void resetDeviceTapData(TapType type);

	/**
	 * Add a listener for activity events.
	 * @param listener The listener to add.
	 */
	public void addListener(DeviceTapListener listener);

	/**
	 * Remove a listener from activity events.
	 * @param listener The listener to remove.
	 */
	public void removeListener(DeviceTapListener listener);
}
