package com.ralrevio.packet;

/**
 * A source of measurement values.
 */
public interface MeasurementSource
{
	/**
	 * 
	 * @return {@code true} iff this sensor is reporting that the last measurement was valid.
	 */
	boolean isValid();
	
	/**
	 * Returns the total distance.
	 */
	long getTotalDistance();
	
	/**
	 * Returns the cadence.
	 */
	int getCadence();

	/**
	 * Returns the stride length.
	 */
	int getStrideLength();
	
	/**
	 * Returns the battery level.
	 */
	int getBatteryLevel();

}
