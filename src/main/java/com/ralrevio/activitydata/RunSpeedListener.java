package com.ralrevio.activitydata;

/**
 * Listens for {@link RunSpeedData}.
 */
public interface RunSpeedListener {

	/**
	 * The provider in sending real-time data.
	 */
	public void onStarted();

	/**
	 * Update notification.
	 * 
	 * @param data The updated data.
	 */
	public void onData(RunSpeedData data);

}
