/*
 * Maps each DCP operation to its one-byte wire code and back. A static SparseArray, filled once
 * from values(), serves the reverse lookup: fromCode gives the constant for a listed byte and null
 * for any other byte.
 */
package com.ralrevio.dcp;

import android.util.SparseArray;

public enum DcpOpCode {
    NULL(0x00),
    RESPONSE(0x09),
    DISPLAY_STATE(0x01),
    GET_DISPLAY_STATE(0x04),
    SET_BACKLIGHT(0x02),
    GET_BACKLIGHT(0x05),
    SET_PAGE(0x03),
    GET_PAGE(0x06),
    SET_DATE(0x07),
    GET_DATE(0x08),
    SET_COLOR_INVERTED(0x0A),
    GET_COLOR_INVERTED(0x0B),
    GET_CONFIG_VERSIONS(0x0C),
    SET_AUTO_PAGE_SCROLL(0x0D),
    SET_DATE_DISPLAY_OPTIONS(0x0E),
    GET_DATE_DISPLAY_OPTIONS(0x0F),
    SET_SLEEP_ON_DISCONNECT(0x10),
    GET_SLEEP_ON_DISCONNECT(0x11),
    PLAY_SOUND(0x12);
    
    
    /**
     * Keyed by the byte code widened to int. Every listed code lies between 0x00 and 0x12, so no
     * key is negative.
     */
    private static final SparseArray<DcpOpCode> CODES = new SparseArray<>();

    static {
        final DcpOpCode[] codes = values();
        for (DcpOpCode code : codes)
            CODES.put(code.getCode(), code);
    }

    private final byte mByteCode;
    
    private DcpOpCode(int value) {
        mByteCode = (byte) value;
    }

    public byte    getCode()       { return mByteCode; }
    
    public static DcpOpCode fromCode(byte code) {
        return CODES.get(code);
    }
}
