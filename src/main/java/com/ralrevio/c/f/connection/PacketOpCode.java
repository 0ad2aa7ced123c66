/*
 * Op codes for connection commands, used both as a raw packet's outer op code and as the first
 * byte of requests and responses. fromCode maps a code back through a table filled at class load.
 */
package com.ralrevio.c.f.connection;

import android.util.SparseArray;

public enum PacketOpCode {

    CONNECTION_APP_NAME  (0x05),
    CONNECTION_APP_UUID  (0x03),
    CONNECTION_CONFIRM   (0x06),
    CONNECTION_DEVICE_NAME(0x04),
    CONNECTION_INIT      (0x02),
    NULL                 (0x00),
    RESPONSE             (0x01),
    SHUTDOWN             (0x07),
    SW_RESET             (0x08);

	private static final SparseArray<PacketOpCode> byCode = new SparseArray<PacketOpCode>();


    static {
        for (PacketOpCode value: PacketOpCode.values()) {
            byCode.put(value.getCode(), value);
        }
    }

    private final byte code;

    PacketOpCode(int code) {
        this.code = (byte) code;
    }

    /**
     * @return byte code
     */
    public byte getCode() {
        return code;
    }

    /**
     * Find PacketOpCode from code.
     * 
     * @param code byte code
     * @return PacketOpCode or NULL if not found
     */
    public static PacketOpCode fromCode(int code) {
        // A code with no constant, including the negative int of a sign-extended byte above 0x7F,
        // yields NULL rather than null, so switches on the result never see null.
        PacketOpCode type = byCode.get(code);

        if (type == null)
        	type = PacketOpCode.NULL;
        
        return type;
    }
}
