package com.ralrevio.activitydata;

/**
 * Listens for {@link RunDynamicsData}.
 */
public interface RunDynamicsListener {

	/**
	 * The provider's accumulated data was reset.
	 */
	public void onReset();

	/**
	 * Deliver an update.
	 * 
	 * @param data The updated data.
	 */
	public void onData(RunDynamicsData data);

}
