/*
 * Decodes one chunk of a summaries transfer sent as events: a one-byte sequence number and the raw
 * bytes that follow it.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;

import java.util.Arrays;

public class SummariesPartPacket extends TxcpEventPacket {

    private final int sequenceNumber;
    private final byte[] data;

    public SummariesPartPacket(ByteDecoder decoder) {
        super(PacketType.TXCPE_SummariesPartPacket);

        sequenceNumber = decoder.readUInt8();

        // An empty remainder leaves data null instead of an empty array, so getData users must
        // check for null.
        if (decoder.getRemaining() > 0)
            data = decoder.getRemainingBytes();
        else
            data = null;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "TXCPE_SummariesPartPacket [sequenceNumber=" + sequenceNumber + ", data=" + Arrays.toString(data) + "]";
    }
}
