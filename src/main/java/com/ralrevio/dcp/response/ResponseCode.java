/*
 * Maps response codes to their one-byte values and back, through a SparseArray filled in the
 * static block.
 */
package com.ralrevio.dcp.response;

import android.util.SparseArray;

public enum ResponseCode {
	
	NOT_SUPPORTED(0x03),
	RESERVED(0x00),
	SUCCESS(0x01),
	UNKNOWN_OPCODE(0x02),
	UNSPECIFIED_ERROR(0x04);
    
    private static final SparseArray<ResponseCode> CODES = new SparseArray<>();

    static {
        final ResponseCode[] codes = values();
        for (ResponseCode code : codes)
            CODES.put(code.getCode(), code);
    }

    private final byte mByteCode;
    
    private ResponseCode(int value) {
        mByteCode = (byte) value;
    }

    public byte getCode() { return mByteCode; }
    
    /**
     * Unlike the other lookups here, an unlisted byte never gives null: 0x07 maps to
     * UNSPECIFIED_ERROR, so isSuccess on a parsed response never sees null.
     */
    public static ResponseCode fromCode(byte code) {
    	final ResponseCode rc = CODES.get(code);
        return rc != null ? rc : UNSPECIFIED_ERROR;
    }
}
