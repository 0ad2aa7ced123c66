package com.ralrevio.activitydata;

/**
 * A provider for delivering {@link RunStartStopData}.
 */
public interface RunStartStopProvider extends SensorFeature {

	/**
	 * Request the provider to notify the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void addListener(RunStartStopListener listener);

	/**
	 * Request the provider to stop notifying the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void removeListener(RunStartStopListener listener);

	/**
	 * Get the provided data.
	 * 
	 * @return The data.
	 */
	public RunStartStopData getRunStartStopData();

}
