/*
 * Names the packet-kind bytes, 0xFD for events and 0xFE for responses, and maps a received byte
 * back to its constant.
 */
package com.ralrevio.c.f.txcp;

import android.util.SparseArray;

public enum TxcpPacketType {

    EventPacket(0xFD),
    ResponsePacket(0xFE);

    private final byte code;

    TxcpPacketType(int code) {
        this.code = (byte) (code & 0xFF);
    }

    public byte getCode() {
        return code;
    }

    private static final SparseArray<TxcpPacketType> BY_CODE = new SparseArray<TxcpPacketType>();

    static {
        for (TxcpPacketType eventCode : values())
            BY_CODE.put(eventCode.getCode(), eventCode);
    }

    /**
     * Keys are signed, so 0xFE is looked up as -2 and 0xFD as -3; other bytes give null.
     */
    public static TxcpPacketType fromCode(byte code) {
        return BY_CODE.get(code);
    }
}
