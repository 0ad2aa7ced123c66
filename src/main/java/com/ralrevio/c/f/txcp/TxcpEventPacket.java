/*
 * Turns the payload of an event packet into a typed object. parse reads one event-code byte, looks
 * it up in EventCode, and hands the same decoder to the matching subclass constructor, which reads
 * the remaining fields. Unknown codes are logged and give null.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.logging.Logger;

public class TxcpEventPacket extends TxcpPacket {

    private static final String LOG_TAG = "TXCPE_Packet";
    private static final Logger LOG = new Logger(LOG_TAG);

    protected TxcpEventPacket(PacketType packetType) {
        super(packetType);
    }

    public static TxcpEventPacket parse(ByteDecoder decoder) {
        TxcpEventPacket packet = null;
        decoder.checkPosition(1);
        byte eventCodeByte = (byte) decoder.readUInt8();
        EventCode eventCode = EventCode.fromCode(eventCodeByte);

        if (eventCode == null) {
            LOG.error("create invalid event code", eventCodeByte);
        } else {
            switch (eventCode) {
            case ActivityEnded:
                packet = new ActivityEndedPacket(decoder);
                break;
            case ActivityPart:
                packet = new ActivityPartPacket(decoder);
                break;
            case ActivityStarted:
                packet = new ActivityStartedPacket(decoder);
                break;
            case DumpPart:
                packet = new DumpPartPacket(decoder);
                break;
            // None creates no packet, so parse returns null here just as it does for an unknown
            // code; callers must handle null.
            case None:
                break;
            case SummariesPart:
                packet = new SummariesPartPacket(decoder);
                break;
            default:
                // Every EventCode constant has a case, so this is reached only if a new constant
                // is added without one.
                throw new AssertionError("Unexpected event code " + eventCode);
            }
        }

        return packet;
    }
}
