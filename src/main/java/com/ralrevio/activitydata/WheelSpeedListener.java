package com.ralrevio.activitydata;

/**
 * Listens for {@link WheelSpeedData}.
 */
public interface WheelSpeedListener {
	
	/**
	 * Update notification.
	 * 
	 * @param data The updated data.
	 */
	public void onData(WheelSpeedData data);
	
}
