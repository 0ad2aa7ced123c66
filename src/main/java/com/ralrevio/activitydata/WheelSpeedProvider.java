package com.ralrevio.activitydata;

/**
 * A provider for delivering {@link WheelSpeedData}.
 */
public interface WheelSpeedProvider extends SensorFeature {

	/**
	 * Request the provider to notify the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void addListener(WheelSpeedListener listener);

	/**
	 * Request the provider to stop notifying the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void removeListener(WheelSpeedListener listener);

	/**
	 * Get the provided data.
	 * 
	 * @return The data.
	 */
	public WheelSpeedData getData();

}
