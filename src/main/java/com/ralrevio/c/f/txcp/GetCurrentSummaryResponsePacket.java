/*
 * Decodes the reply to a request for the activity now in progress, reusing SessionSummary's
 * current-session layouts; getOpCode supplies the GetCurrentSummary byte.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;

/**
 * Response carrying the current activity summary. Format and summary are only read when the response code
 * indicates success.
 */
public class GetCurrentSummaryResponsePacket extends TxcpResponsePacket {

    private final int format;
    private final SessionSummary summary;

    public GetCurrentSummaryResponsePacket(ResultCode resultCode, ByteDecoder decoder) {
        super(PacketType.TXCPR_GetCurrentSummaryPacket, resultCode);

        if (isSuccess()) {
            format = decoder.readUInt8();
            // Success alone does not guarantee a summary: if nothing follows the format byte,
            // summary stays null, so callers must check both isSuccess and getSummary.
            if (decoder.getRemaining() > 0)
                summary = SessionSummary.createCurrentSession(format, decoder);
            else
                summary = null;
        } else {
            // -1 means no format was read; on success, formats other than 0 and 1 throw inside
            // createCurrentSession.
            format = -1;
            summary = null;
        }
    }

    public int getFormat() {
        return format;
    }

    public SessionSummary getSummary() {
        return summary;
    }

    @Override
    public String toString() {
        return "TXCPR_GetCurrentSummaryPacket [format=" + format + ", summary=" + summary + ", getRspCode()="
                + getResponseCode() + "]";
    }

    public static byte getOpCode() {
        return OpCode.GetCurrentSummary.getCode();
    }

}
