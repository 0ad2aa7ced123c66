package com.ralrevio.activitydata;

/**
 * A provider for delivering {@link RunStrideLengthData}.
 */
public interface RunStrideLengthProvider extends SensorFeature {

	/**
	 * Request the provider to notify the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void addListener(RunStrideLengthListener listener);

	/**
	 * Request the provider to stop notifying the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void removeListener(RunStrideLengthListener listener);

	/**
	 * Get the provided data.
	 * 
	 * @return The data.
	 */
	public RunStrideLengthData getData();

}
