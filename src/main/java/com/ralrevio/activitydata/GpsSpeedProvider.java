package com.ralrevio.activitydata;

/**
 * A non {@link SensorFeature} provider for delivering {@link GpsSpeedData}.
 */
public interface GpsSpeedProvider {

	/**
	 * Request the provider to notify the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void addListener(GpsSpeedListener listener);

	/**
	 * Request the provider to stop notifying the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void removeListener(GpsSpeedListener listener);

	/**
	 * Get the provided data.
	 * 
	 * @return The data.
	 */
	public GpsSpeedData getData();

}
