package com.ralrevio.activitydata;

/**
 * Listens for {@link DeadSpotData}.
 */
public interface DeadSpotListener {

	/**
	 * Update notification.
	 * 
	 * @param data The updated data.
	 */
	public void onData(DeadSpotData data);

}
