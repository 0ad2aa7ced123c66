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
	 * Reset the accumulated distance.
	 */
	public void resetRunDistance();

	/**
	 * Request the provider to stop notifying the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void removeListener(RunDistanceListener listener);

}
