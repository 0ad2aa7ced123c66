/*
 * Maps the 12-hour and 24-hour time formats to codes 0x00 and 0x01 and back, through a SparseArray
 * filled in the static block.
 */
package com.ralrevio.dcp.response;

import android.util.SparseArray;

public enum TimeFormat {
	TWELVE_HOUR(0x00),
	TWENTY_FOUR_HOUR(0x01);

	private final byte mByteCode;
	
	private static final SparseArray<TimeFormat> CODES = new SparseArray<>();
	
	static {
        final TimeFormat[] codes = values();
        for (TimeFormat code : codes)
            CODES.put(code.getCode(), code);
    }
	
	private TimeFormat(int code) {
        mByteCode = (byte) code;
    }

    public byte getCode() { return mByteCode; }
	
	/**
	 * Any other int, including -1, gives null.
	 */
	public static TimeFormat fromCode(int code) {
        return CODES.get(code);
	}
}
