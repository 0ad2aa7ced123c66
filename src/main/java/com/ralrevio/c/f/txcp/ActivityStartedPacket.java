/*
 * Decodes the event sent when an activity begins: a one-byte format selector, then a
 * current-session summary whose layout that format picks.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;

public class ActivityStartedPacket extends TxcpEventPacket {
    private final int format;
    private final SessionSummary summary;

    public ActivityStartedPacket(ByteDecoder decoder) {
        super(PacketType.TXCPE_ActivityStartedPacket);

        format = decoder.readUInt8();
        // Only formats 0 and 1 are accepted; any other value makes createCurrentSession throw
        // AssertionError, which aborts the whole event parse.
        summary = SessionSummary.createCurrentSession(format, decoder);
    }

    public int getFormat() {
        return format;
    }

    public SessionSummary getSummary() {
        return summary;
    }

    @Override
    public String toString() {
        return "TXCPE_ActivityStartedPacket [format=" + format + ", summary=" + summary + "]";
    }
}
