package com.ralrevio.packet;

/**
 * A source of measurement values.
 */
public interface MeasurementSource
{
	/**
	 * @return {@code true} if this packet includes wheel revs data.
	 */
	boolean hasWheelRevs();
	
	/**
	 * Returns the cumulative wheel revolutions.
	 */
	long getWheelRevs();
	
	/**
	 * Returns the maximum value the wheel revolutions counter takes.
	 */
	int getWheelRevsMax();

	/**
	 * Returns the time of the last wheel revolution event, in ticks.
	 */
	int getWheelRevsTicks();
	
	/**
	 * Returns the number of wheel revolution ticks per second, the maximum the ticks counter
	 * takes.
	 */
	int getWheelRevsTicksMax();

}
