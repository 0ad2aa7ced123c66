/*
 * Maps one-byte riding position codes to enum values through a SparseArray that is filled once
 * when the class loads.
 */
package com.ralrevio.activitydata;

import android.util.SparseArray;

/**
 * Describes the riding position of the rider.
 */
public enum RidingPosition {

	NOT_AVAILABLE((byte) 0x00),

	UNKNOWN((byte) 0x01),

	SITTING((byte) 0x02),

	STANDING((byte) 0x03),

	INVALID((byte) 0xFF);

	private static final SparseArray<RidingPosition> lookup = new SparseArray<RidingPosition>();
	static {
		for (RidingPosition status : RidingPosition.values()) {
			lookup.put(status.getValue(), status);
		}
	}

	private final byte value;

	private RidingPosition(int value) {
		this.value = (byte) value;
	}

	private int getValue() {
		return this.value;
	}

	/**
	 * Looks the code up in that table and returns null for any code not in it. For example,
	 * fromValue(2) gives SITTING and fromValue(7) gives null.
	 */
	public static RidingPosition fromValue(int value) {
		RidingPosition result = lookup.get(value);
		return (result == null) ? null : result;
	}
}
