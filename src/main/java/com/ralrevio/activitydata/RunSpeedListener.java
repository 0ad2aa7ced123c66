package com.ralrevio.activitydata;

/**
 * Listens for {@link RunSpeedData}.
 */
public interface RunSpeedListener {

	/**
	 * The provider's accumulated data was reset.
	 */
	public void onReset();

	/**
	 * Update notification.
	 * 
	 * @param data The updated data.
	 */
	public void onData(RunSpeedData data);

}
