package com.ralrevio.activitydata;

/**
 * Listens for {@link EnergyData}.
 */
public interface EnergyListener {

	/**
	 * Update notification.
	 * 
	 * @param data The updated data.
	 */
	public void onData(EnergyData data);

}
