/*
 * Fetches one stored activity: buildRequest names it by start time, and the constructor decodes
 * the reply, which holds the echoed start time and, on success, the format and total size.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.activitydata.ActivitySummary;
import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.units.Timestamp;

public class GetActivityResponsePacket extends TxcpResponsePacket {

    private final Timestamp startTime;

    private final int format;
    private final long size;

    public GetActivityResponsePacket(ResultCode resultCode, ByteDecoder decoder) {
        super(PacketType.TXCPR_GetActivityPacket, resultCode);

        // The start time is read before the success check, so failed replies still carry it.
        startTime = Timestamp.ofSeconds(decoder.readUInt32());

        if (isSuccess()) {
            format = decoder.readUInt8();
            size = decoder.readUInt32();
        } else {
            // -1 marks missing values; a real uint32 size is never negative.
            format = -1;
            size = -1;
        }
    }

    public Timestamp getStartTime() {
        return startTime;
    }

    public int getFormat() {
        return format;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "TXCPR_GetActivityPacket [startTime=" + startTime + ", format=" + format + ", size=" + size
                + ", getRspCode()=" + getResponseCode() + "]";
    }

    public static byte[] buildRequest(ActivitySummary activitySummary) {
        long startTime = (long) (activitySummary.getStartTime().getSeconds());
        // The start time goes out little-endian after the opcode: 0x12345678 seconds becomes 78 56
        // 34 12, and any bits above 32 are dropped.
        return new byte[] { OpCode.GetActivity.getCode(), (byte) (startTime), (byte) (startTime >> 8),
                (byte) (startTime >> 16), (byte) (startTime >> 24) };
    }

}
