/*
 * Decodes the reply to a query for the device's current activity type; getOpCode gives the
 * GetActivityType byte for matching replies to requests.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.activitydata.ActivityType;
import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;

public class GetActivityTypeResponsePacket extends TxcpResponsePacket {

    private final ActivityType activityType;

    public GetActivityTypeResponsePacket(ResultCode resultCode, ByteDecoder decoder) {
        super(PacketType.TXCPR_GetActivityTypePacket, resultCode);

        // The type byte is read whatever the result code, so a failed reply is expected to carry
        // it too.
        activityType = ActivityType.fromCodeOrThrow(decoder.readUInt8());
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    @Override
    public String toString() {
        return "TXCPR_GetActivityTypePacket [activityType=" + activityType + ", getRspCode()=" + getResponseCode()
                + "]";
    }

    public static byte getOpCode() {
        return OpCode.GetActivityType.getCode();
    }
}
