/*
 * Maps days of the week to one-byte codes, from SUNDAY as 0x00 through SATURDAY as 0x06, and back
 * through a SparseArray filled in the static block.
 */
package com.ralrevio.dcp.response;

import android.util.SparseArray;

public enum DayOfWeek {
	FRIDAY(0x05),
	MONDAY(0x01),
	SATURDAY(0x06),
	SUNDAY(0x00),
	THURSDAY(0x04),
	TUESDAY(0x02),
	WEDNESDAY(0x03);
	
	private final byte mByteCode;
	
	private static final SparseArray<DayOfWeek> CODES = new SparseArray<>();
	
	static {
        final DayOfWeek[] codes = values();
        for (DayOfWeek code : codes)
            CODES.put(code.getCode(), code);
    }

	private DayOfWeek(int code) {
        mByteCode = (byte) code;
    }


    public byte getCode() { return mByteCode; }
    
	/**
	 * Codes outside 0 to 6 give null.
	 */
	public static DayOfWeek fromCode(int code) {
        return CODES.get(code);
	}
}
