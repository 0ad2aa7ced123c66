package com.ralrevio.activitydata;

/**
 * Accepts sensor status packets.
 *
 */
public interface SensorStatusSource extends SensorFeature {

	/**
	 * Return value is reflective of whether this data source processed this sensor status or not.
	 * @param data
	 */
	public boolean accept(EmptyData data);
}
