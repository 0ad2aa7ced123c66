package com.ralrevio.activitydata;

/**
 * Listens for {@link BatteryData}.
 */
public interface BatteryListener {
	
	/**
	 * Update notification.
	 * 
	 * @param data The updated data.
	 */
	public void onData(BatteryData data);
	
}
