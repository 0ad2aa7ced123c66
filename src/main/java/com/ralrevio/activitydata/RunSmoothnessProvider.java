package com.ralrevio.activitydata;

/**
 * A provider for delivering {@link RunSmoothnessData}.
 */
public interface RunSmoothnessProvider extends SensorFeature {

	/**
	 * Request the provider to notify the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void addListener(RunSmoothnessListener listener);

	/**
	 * Start generating data with the given speed provider, or with the internal GPS if it is null.
	 */
	public void start(GpsSpeedProvider gpsSpeedProvider);

	/**
	 * Is the provider currently active?
	 * 
	 * @return true if active.
	 */
	public boolean isActive();

	/**
	 * Get the provided data.
	 * 
	 * @return The data.
	 */
	public RunSmoothnessData getData();

	/**
	 * Start generating data.
	 */
	public void start();

	/**
	 * Request the provider to stop notifying the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void removeListener(RunSmoothnessListener listener);

	/**
	 * Stop generating data.
	 */
	public void stop();

}
