package com.ralrevio.activitydata;

/**
 * Listener interface to be implemented by classes wishing to be notified of new heartrate
 * updates. 
 * 
 */
public interface HeartrateListener {
	/**
	 * Callback method that is invoked whenever a new heartrate update is sent by the device.
	 *
	 * @param data the current heartrate information
	 */
	public void onHeartrate(HeartrateData data);
	
	/**
	 * Callback method that is invoked when the accumulated heartrate is reset
	 */
	public void onReset();
}
