package com.ralrevio.activitydata;

/**
 * 
 * Interface representing a sensor that reports firmware debug updates.
 * 
 */
public interface FirmwareDebugSource extends SensorFeature {

	/**
	 * 
	 * @return true if the sensor is currently sending Firmware Debug data packets
	 */
	public boolean isDebugging();
	
	/**
	 * 
	 * @return true if debug data has been received from the sensor
	 */
	public boolean hasDebugData();
	
	/**
	 * @return the latest Firmware Debug packet
	 */
	public FirmwareDebugData getData();
	
	/**
	 * Register for updates on Firmware Debug packets
	 * @param listener reference to the listener implementing the {@link FirmwareDebugListener} interface
	 */
	public void addListener(FirmwareDebugListener listener);
	
	/**
	 * Remove listener from Firmware Debug packets
	 * @param listener reference to the listener implementing the {@link FirmwareDebugListener} interface
	 */
	public void removeListener(FirmwareDebugListener listener);
}
