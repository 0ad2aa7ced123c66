/*
 * Decodes the reply to a device clock read; on success, a four-byte unsigned count of seconds
 * becomes a Timestamp.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.units.Timestamp;

public class GetDeviceTimeResponsePacket extends TxcpResponsePacket {

    private final Timestamp deviceTime;

    public GetDeviceTimeResponsePacket(ResultCode resultCode, ByteDecoder decoder) {
        super(PacketType.TXCPR_GetDeviceTimePacket, resultCode);

        // On failure no bytes are read and deviceTime is null, so callers should test isSuccess
        // before using it.
        if (isSuccess())
            deviceTime = Timestamp.ofSeconds(decoder.readUInt32());
        else
            deviceTime = null;
    }

    public Timestamp getDeviceTime() {
        return deviceTime;
    }

    @Override
    public String toString() {
        return "TXCPR_GetDeviceTimePacket [deviceTime=" + deviceTime + ", getRspCode()=" + getResponseCode() + "]";
    }

    public static byte getOpCode() {
        return OpCode.GetDeviceTime.getCode();
    }
}
