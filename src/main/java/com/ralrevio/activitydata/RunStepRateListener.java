package com.ralrevio.activitydata;

/**
 * Listens for {@link RunStepRateData}.
 */
public interface RunStepRateListener {

	/**
	 * The provider's accumulated data was reset.
	 */
	public void onReset();

	/**
	 * Update notification.
	 * 
	 * @param data The updated data.
	 */
	public void onData(RunStepRateData data);

}
