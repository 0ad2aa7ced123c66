package com.ralrevio.activitydata;

/**
 * Listens for {@link RunDistanceData}.
 */
public interface RunDistanceListener {

	/**
	 * The provider's accumulated data was reset.
	 */
	public void onReset();

	/**
	 * Update notification.
	 * 
	 * @param data The updated data.
	 */
	public void onData(RunDistanceData data);

}
