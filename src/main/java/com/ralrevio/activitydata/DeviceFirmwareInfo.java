package com.ralrevio.activitydata;

/**
 * 
 * Firmware information of a device.
 *
 */
public interface DeviceFirmwareInfo  {

	/**
	 * Returns the version of firmware on the accessory.
	 */
	public String getVersion();
	
	/**
	 * Returns true if the accessory is considered up to date.
	 */
	public boolean isUpToDate();
	
	/**
	 * Returns the serial number of the accessory.
	 */
	public String getSerial();
	
	/** Generic method for retrieving a value for a property */
	public String getProperty(String property);
	
	/** Add a listener for property updates */
	public void addListener(PropertyListener listener);
	
	/** Remove a listener for property updates */
	public void removeListener(PropertyListener listener);

	
}
