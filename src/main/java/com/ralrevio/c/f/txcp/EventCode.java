/*
 * Maps the one-byte event codes the device sends to named constants, so TxcpEventPacket.parse can
 * choose which event subclass decodes the rest.
 */
package com.ralrevio.c.f.txcp;

import android.util.SparseArray;

public enum EventCode {

    None(0x00),

    ActivityStarted(0x02),
    ActivityEnded(0x03),

    SummariesPart(0x64),
    ActivityPart(0x65),
    DumpPart(0x66),;

    private final byte code;

    EventCode(int code) {
        this.code = (byte) (code & 0xFF);
    }

    public byte getCode() {
        return code;
    }

    private static final SparseArray<EventCode> BY_CODE = new SparseArray<EventCode>();

    static {
        for (EventCode eventCode : values())
            BY_CODE.put(eventCode.getCode(), eventCode);
    }

    /**
     * Returns null for any byte not listed above, because SparseArray.get yields null when a key
     * is absent.
     */
    public static EventCode fromCode(byte code) {
        return BY_CODE.get(code);
    }
}
