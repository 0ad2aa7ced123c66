package com.ralrevio.activitydata;

/**
 * Listens for {@link RunStartStopData}.
 */
public interface RunStartStopListener {

	/**
	 * Update notification.
	 * 
	 * @param data The updated data.
	 */
	public void onData(RunStartStopData data);

}
