package com.ralrevio.activitydata;

/**
 * Listens for {@link RunDistanceData}.
 */
public interface RunDistanceListener {

	/**
	 * The real-time flow of data started.
	 */
	public void onStarted();

	/**
	 * Update notification.
	 * 
	 * @param data The updated data.
	 */
	public void onData(RunDistanceData data);

}
