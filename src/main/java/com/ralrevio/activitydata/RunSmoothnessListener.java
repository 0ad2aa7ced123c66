package com.ralrevio.activitydata;

/**
 * Listens for {@link RunSmoothnessData}.
 */
public interface RunSmoothnessListener {

	/**
	 * Update notification.
	 * 
	 * @param data The updated data.
	 */
	public void onData(RunSmoothnessData data);

}
