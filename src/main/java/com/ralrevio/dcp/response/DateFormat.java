/*
 * Maps date format choices to their one-byte codes 0x00 to 0x03 and back, through a SparseArray
 * filled in the static block.
 */
package com.ralrevio.dcp.response;

import android.util.SparseArray;

public enum DateFormat {
	DD_MM_YYYY(0x02),
	DD_MM_YYYY_2(0x03),
	MM_DD_YYYY(0x01), 
	YYYY_MM_DD(0x00);
	
	private final byte mByteCode;
	
	private static final SparseArray<DateFormat> CODES = new SparseArray<>();
	
	static {
        final DateFormat[] codes = values();
        for (DateFormat code : codes)
            CODES.put(code.getCode(), code);
    }

	private DateFormat(int code) {
        mByteCode = (byte) code;
    }

    public byte getCode() { return mByteCode; }
    
	/**
	 * Any int other than 0 to 3, including the -1 used for unread bytes, gives null.
	 */
	public static DateFormat fromCode(int code) {
        return CODES.get(code);
	}
}
