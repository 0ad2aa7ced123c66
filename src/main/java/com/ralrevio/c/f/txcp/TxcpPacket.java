/*
 * Base of the TXCP packets. parse reads a one-byte packet type code and hands the same decoder to
 * the event or response parser, which reads the rest of the packet.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.logging.Logger;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

/**
 * Base class for all TXCP packets
 */
public abstract class TxcpPacket extends Packet {

    private static final String LOG_TAG = "TXCP_Packet";

    private static final Logger LOG = new Logger(LOG_TAG);

    protected TxcpPacket(PacketType type) {
        super(type);
    }

    public static TxcpPacket parse(ByteDecoder bd) {
        byte code = (byte) bd.readUInt8();
        TxcpPacketType packetType = TxcpPacketType.fromCode(code);
        // An unknown type code is logged and returns null instead of throwing. A known constant
        // without a case below throws AssertionError.
        if (packetType == null) {
            LOG.error("create invalid type code", code);
            return null;
        }

        switch (packetType) {
        case EventPacket:
            return TxcpEventPacket.parse(bd);
        case ResponsePacket:
            return TxcpResponsePacket.parse(bd);
        default:
            throw new AssertionError("Unexpected type code " + packetType);
        }
    }

}
