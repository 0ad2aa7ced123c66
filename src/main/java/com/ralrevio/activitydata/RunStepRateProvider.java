package com.ralrevio.activitydata;

/**
 * A provider for delivering {@link RunStepRateData}.
 */
public interface RunStepRateProvider extends SensorFeature {

	/**
	 * Request the provider to notify the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void addListener(RunStepRateListener listener);

	/**
	 * Request the provider to stop notifying the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void removeListener(RunStepRateListener listener);

	/**
	 * Get the provided data.
	 * 
	 * @return The data.
	 */
	public RunStepRateData getRunStepRateData();

	/**
	 * Reset the accumulated step rate data.
	 */
	public void resetRunStepRate();

}
