package com.ralrevio.activitydata;

/**
 * A provider for delivering {@link RunDynamicsData}.
 */
public interface RunDynamicsProvider extends SensorFeature {

	/**
	 * Reset the running dynamics data.
	 */
	public void resetRunDynamics();

	/**
	 * Request the provider to notify the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void addListener(RunDynamicsListener listener);

	/**
	 * Get the provided data.
	 * 
	 * @return The data.
	 */
	public RunDynamicsData getRunDynamicsData();

	/**
	 * Request the provider to stop notifying the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void removeListener(RunDynamicsListener listener);

}
