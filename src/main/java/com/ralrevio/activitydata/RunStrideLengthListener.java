package com.ralrevio.activitydata;

/**
 * Listens for {@link RunStrideLengthData}.
 */
public interface RunStrideLengthListener {
	
	/**
	 * Update notification.
	 * 
	 * @param data The updated data.
	 */
	public void onData(RunStrideLengthData data);
	
}
