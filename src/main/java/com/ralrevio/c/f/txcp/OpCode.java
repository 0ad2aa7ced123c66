/*
 * Lists the one-byte command codes that open each request and that responses echo back, and maps a
 * received byte to its constant for TxcpResponsePacket.parse.
 */
package com.ralrevio.c.f.txcp;

import android.util.SparseArray;

public enum OpCode {

    GetDeviceTime(0x01),
    SetDeviceTime(0x02),

    GetActivityType(0x0B),
    SetActivityType(0x0C),

    GetActivityCalibration(0x15),
    SetActivityCalibration(0x16),
    ResetActivityCalibration(0x17),

    GetCurrentSummary(0x1F),
    StopActivity(0x20),
    EraseActivities(0x21),

    GetSummaries(0x29),
    GetActivity(0x2A),

    GetAppConfig(0x33),
    SetAppConfig(0x34),
    ResetAppConfig(0x35),

    Vibrate(0x3D),

    GetDump(0x47),

    AbortOperation(0xFC);

    private final byte code;

    OpCode(int code) {
        this.code = (byte) (code & 0xFF);
    }

    public byte getCode() {
        return code;
    }

    /**
     * Keys are signed byte values widened to int, so AbortOperation's 0xFC is stored as -4;
     * fromCode looks up the same signed value and returns null for unlisted bytes.
     */
    private static final SparseArray<OpCode> BY_CODE = new SparseArray<OpCode>();

    static {
        for (OpCode opCode : values())
            BY_CODE.put(opCode.getCode(), opCode);
    }

    public static OpCode fromCode(byte code) {
        return BY_CODE.get(code);
    }
}
