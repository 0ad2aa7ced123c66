package com.ralrevio.firmware;

/**
 * Represents the A or B side of firmware on devices.
 */
public enum FirmwareSide {
	A_SIDE, B_SIDE, UNKNOWN;

	/**
	 * UNKNOWN maps to itself; only A_SIDE and B_SIDE swap.
	 */
	public FirmwareSide opposite() {
		switch (this) {
		case A_SIDE:
			return B_SIDE;
		case B_SIDE:
			return A_SIDE;

		case UNKNOWN:
			return UNKNOWN;
		default:
			throw new AssertionError("Unexpected enum constant " + this);
		}
	}
}
