/*
 * Holds the sequence byte the device returns in an FCP packet response, taken from the first
 * payload byte.
 */
package com.ralrevio.c.f.fcp;

import com.ralrevio.packet.PacketType;

/**
 * Decode Packet Response packet.
 */
public class FcpPacketResponse extends FcpPacket {

	protected static final byte DEFAULT_SEQUENCE = 0x00;
	
	private final byte sequence;

	public FcpPacketResponse(byte[] payload) {

		super(PacketType.FCP_PacketResponsePacket);

		// The byte is kept signed, so a sequence of 200 shows as -56 in getSequence and toString.
		this.sequence = payload[0];
	}
	
	public byte getSequence() {
		return sequence;
	}

	@Override
	public String toString() {
		return "FCP_PacketResponsePacket [sequence=" + sequence + "]";
	}
}
