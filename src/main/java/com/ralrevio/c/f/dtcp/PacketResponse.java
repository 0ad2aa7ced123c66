/*
 * Holds the sequence number the device sends back in a DTCP packet response. DtcpPacket.parse
 * builds it when it sees PACKET_RESPONSE.
 */
package com.ralrevio.c.f.dtcp;

import com.ralrevio.packet.PacketType;
import com.ralrevio.bletools.ByteUtils;

/**
 * Packet response packet.
 */
public class PacketResponse extends DtcpPacket {
	
	private final int sequence;

	public PacketResponse(byte[] payload) {
		super(PacketType.DTCP_PacketResponsePacket);
		// Reads only the first payload byte; an empty payload throws
		// ArrayIndexOutOfBoundsException.
		this.sequence = ByteUtils.toUnsigned(payload[0]);
	}
	
	public int getSequence() {
		return sequence;
	}

	@Override
	public String toString() {
		return "DTCP_PacketResponsePacket [sequence=" + sequence + "]";
	}
}
