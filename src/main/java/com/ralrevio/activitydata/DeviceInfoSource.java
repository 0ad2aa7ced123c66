package com.ralrevio.activitydata;

/**
 * 
 * Interface representing a sensor that reports device info updates.
 * 
 */
public interface DeviceInfoSource extends SensorFeature {
	
	/**
	*  @param key is the name that describes the requested information
	*  @return the value associated with the given info key
	*/
	public String getInfo(DeviceInfoKey key);
	
	/**
	 * Tells if a device has the ability to give information about the given key.
	 * @param key
	 */
	public boolean isSupported(DeviceInfoKey key);
	
	/**
	 * Add a listener for device events.
	 * @param listener The listener to add.
	 */
	public void addListener(DeviceInfoListener listener);
	
	/**
	 * Remove a listener from device events.
	 * @param listener The listener to remove.
	 */
	public void removeListener(DeviceInfoListener listener);
	
}
