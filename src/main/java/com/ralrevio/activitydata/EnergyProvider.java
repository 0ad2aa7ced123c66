package com.ralrevio.activitydata;

/**
 * A provider for delivering {@link EnergyData}.
 */
public interface EnergyProvider extends SensorFeature {

	/**
	 * Request the provider to notify the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void addListener(EnergyListener listener);

	/**
	 * Request the provider to stop notifying the specified listener of any changes.
	 * 
	 * @param listener The listener.
	 */
	public void removeListener(EnergyListener listener);

	/**
	 * Get the provided data.
	 * 
	 * @return The data.
	 */
	public EnergyData getEnergyData();

}
