/*
 * Models the reply to an erase-activities request, carrying only the result code; getOpCode
 * returns the EraseActivities byte, 0x21, for matching replies against requests.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;

public class EraseActivitiesResponsePacket extends TxcpResponsePacket {

    public EraseActivitiesResponsePacket(ResultCode resultCode, ByteDecoder decoder) {
        super(PacketType.TXCPR_EraseActivitiesPacket, resultCode);
    }

    public static byte getOpCode() {
        return OpCode.EraseActivities.getCode();
    }

    @Override
    public String toString() {
        return "TXCPR_EraseActivitiesPacket [getRspCode()=" + getResponseCode() + "]";
    }
}
