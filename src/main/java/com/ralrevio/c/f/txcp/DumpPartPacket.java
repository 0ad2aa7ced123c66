/*
 * Decodes one chunk of a storage dump streamed as events: a one-byte sequence number, then every
 * remaining byte as payload.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;

import java.util.Arrays;

public class DumpPartPacket extends TxcpEventPacket {

    private final int sequenceNumber;
    private final byte[] data;

    public DumpPartPacket(ByteDecoder decoder) {
        super(PacketType.TXCPE_DumpPartPacket);

        sequenceNumber = decoder.readUInt8();
        // Unlike ActivityPartPacket and SummariesPartPacket, there is no remaining-length check
        // here, so data is whatever getRemainingBytes returns, even when no bytes remain.
        data = decoder.getRemainingBytes();
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "TXCPE_DumpPartPacket [sequenceNumber=" + sequenceNumber + ", data=" + Arrays.toString(data) + "]";
    }
}
