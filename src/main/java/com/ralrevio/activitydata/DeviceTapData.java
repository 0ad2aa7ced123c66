/*
 * Immutable tap packet holding a tap type and the accumulated tap count, passed in as count,
 * stamped with the time given to the base class.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Timestamp;

public class DeviceTapData extends SensorData {

	private final TapType tapType;
	private final long accumulatedTaps;
	
	public DeviceTapData(Timestamp time, TapType tapType, long count) {
		super(time);
		this.tapType = tapType;
		this.accumulatedTaps = count;
	}
	
	/**
	 * Returns the current tap type.
	 */
	public TapType getTapType() {
		return tapType;
	}

	public long getAccumulatedTaps() {
		return accumulatedTaps;
	}

	@Override
	public String toString() {
		return "DeviceTap.Data [tapType=" + tapType
				+ ", accumulatedTaps=" + accumulatedTaps
				+ "]";
	}
}
