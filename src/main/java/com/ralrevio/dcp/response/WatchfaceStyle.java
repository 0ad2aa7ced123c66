/*
 * Maps watchface styles to one-byte codes 0x00 to 0x02 and back, through a SparseArray filled in
 * the static block.
 */
package com.ralrevio.dcp.response;

import android.util.SparseArray;

public enum WatchfaceStyle {
	ANALOG(0x01),
	DIGITAL(0x00),
	TRADITIONAL(0x02);

	private final byte mByteCode;
	
	private static final SparseArray<WatchfaceStyle> CODES = new SparseArray<>();
	
	static {
        final WatchfaceStyle[] codes = values();
        for (WatchfaceStyle code : codes)
            CODES.put(code.getCode(), code);
    }
	
	private WatchfaceStyle(int code) {
        mByteCode = (byte) code;
    }
	
	public byte getCode() { return mByteCode; }
	
	/**
	 * Codes outside 0 to 2, including -1 for an unread byte, give null.
	 */
	public static WatchfaceStyle fromCode(int code){
		return CODES.get(code);
	}
}
