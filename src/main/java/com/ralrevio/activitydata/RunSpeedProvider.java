package com.ralrevio.activitydata;

/**
 * A provider for delivering {@link RunSpeedData}.
 */
public interface RunSpeedProvider extends SensorFeature {

	/**
	 * Request the provider to notify the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void addListener(RunSpeedListener listener);

	/**
	 * Get the provided data.
	 * 
	 * @return The data.
	 */
	public RunSpeedData getRunSpeedData();

	/**
	 * Reset the accumulated speed data.
	 */
	public void resetRunSpeed();

	/**
	 * Request the provider to stop notifying the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void removeListener(RunSpeedListener listener);

}
