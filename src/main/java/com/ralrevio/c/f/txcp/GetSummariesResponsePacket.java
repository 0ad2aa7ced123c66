/*
 * Decodes the reply to a summaries request: on success, a summary format byte and a two-byte
 * summary count.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;

public class GetSummariesResponsePacket extends TxcpResponsePacket {

    private final int format;
    private final int summaryCount;

    public GetSummariesResponsePacket(ResultCode resultCode, ByteDecoder decoder) {
        super(PacketType.TXCPR_GetSummariesPacket, resultCode);

        if (isSuccess()) {
            format = decoder.readUInt8();
            // The count is an unsigned 16-bit value, 0 to 65535, so the -1 used on failure cannot
            // clash with a real count, including zero.
            summaryCount = decoder.readUInt16();
        } else {
            format = -1;
            summaryCount = -1;
        }
    }

    public int getFormat() {
        return format;
    }

    public int getSummaryCount() {
        return summaryCount;
    }

    @Override
    public String toString() {
        return "TXCPR_GetSummariesPacket [format=" + format + ", summaryCount=" + summaryCount + ", getRspCode()="
                + getResponseCode() + "]";
    }

    public static byte getOpCode() {
        return OpCode.GetSummaries.getCode();
    }

}
