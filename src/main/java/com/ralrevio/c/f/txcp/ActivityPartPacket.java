/*
 * Decodes one chunk of an activity transfer delivered as an event: a one-byte sequence number
 * followed by the raw bytes that the caller reassembles.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;

import java.util.Arrays;

public class ActivityPartPacket extends TxcpEventPacket {

    private final int sequenceNumber;
    private final byte[] data;

    public ActivityPartPacket(ByteDecoder decoder) {
        super(PacketType.TXCPE_ActivityPartPacket);

        sequenceNumber = decoder.readUInt8();

        // When nothing follows the sequence number, data is null rather than an empty array, so
        // getData callers must check for null.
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
        return "TXCPE_ActivityPartPacket [sequenceNumber=" + sequenceNumber + ", data=" + Arrays.toString(data) + "]";
    }
}
