package com.ralrevio.activitydata;

/**
 * 
 * Interface representing a sensor that reports firmware debug updates.
 * 
 */
public interface FirmwareDebugSource extends SensorFeature {

	/**
	 * 
	 * Asks the sensor to stop sending Firmware Debug data packets
	 * @return true if the disable command was sent
	 */
	public boolean sendDisableDebug();
	
	/**
	 * 
	 * Asks the sensor to start sending Firmware Debug data packets
	 * @return true if the enable command was sent
	 */
	public boolean sendEnableDebug();
	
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
