package com.ralrevio.c.f.txcp;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.packet.PacketType;

/**
 * Response to the StopActivity command, optionally carrying a session summary.
 */
public class StopActivityPacket extends TxcpResponsePacket {

    private final int format;

    private final SessionSummary summary;

    /**
     * Response to the StopActivity request. The format and summary are read only when a payload is present.
     */
    public StopActivityPacket(ResultCode rspCode, ByteDecoder data) {
        super(PacketType.TXCPR_StopActivityPacket, rspCode);

        // With no payload the format is -1 and the summary is null.
        if (isSuccess()) {
            this.format = data.readUInt8();

            // A format byte with nothing after it leaves the summary null instead of parsing an
            // empty buffer.
            if (data.getRemaining() > 0) {
                this.summary = SessionSummary.createSummary(format, data);
            }
            else {
                this.summary = null;
            }
        }
        else {
            this.format = -1;
            this.summary = null;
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
        return "TXCPR_StopActivityPacket [format=" + format + ", summary=" + summary + ", getRspCode()="
                + getResponseCode() + "]";
    }

    public static byte getOpCode() {
        return OpCode.StopActivity.getCode();
    }

}
