package com.ralrevio.activitydata;

/**
 * A provider for delivering {@link RunDistanceData}.
 */
public interface RunDistanceProvider extends SensorFeature {

	/**
	 * Request the provider to notify the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void addListener(RunDistanceListener listener);

	/**
	 * Get the provided data.
	 * 
	 * @return The data.
	 */
	public RunDistanceData getRunDistanceData();

	/**
	 * Stop the real-time flow of data.
	 */
	public void stopRunDistance();

	/**
	 * Request the provider to stop notifying the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void removeListener(RunDistanceListener listener);

}
