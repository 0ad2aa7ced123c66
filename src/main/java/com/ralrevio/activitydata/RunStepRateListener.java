package com.ralrevio.activitydata;

/**
 * Listens for {@link RunStepRateData}.
 */
public interface RunStepRateListener {

	/**
	 * The provider has started delivering real-time data.
	 */
	public void onStarted();

	/**
	 * Update notification.
	 * 
	 * @param data The updated data.
	 */
	public void onData(RunStepRateData data);

}
