package com.ralrevio.activitydata;

/**
 * Listens for {@link RunDynamicsData}.
 */
public interface RunDynamicsListener {

	/**
	 * The provider is sending real-time data.
	 */
	public void onStarted();

	/**
	 * Deliver an update.
	 * 
	 * @param data The updated data.
	 */
	public void onData(RunDynamicsData data);

}
