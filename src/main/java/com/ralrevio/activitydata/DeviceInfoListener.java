package com.ralrevio.activitydata;

/**
 * Listener interface to be implemented by classes wishing to be notified of device info
 * updates. 
 * 
 */
public interface DeviceInfoListener {
	/**
	 * Callback method that is invoked whenever new device information is sent by a device.
	 * 
	 * @param key the name of the piece of information
	 * @param info the information that corresponds with the key
	 */
	public void onInfo(DeviceInfoKey key, String info);
}
