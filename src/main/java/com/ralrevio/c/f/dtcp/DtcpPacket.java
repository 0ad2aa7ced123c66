/*
 * Turns a raw DTCP frame into a typed packet by switching on the frame's op code. RESPONSE frames
 * go to DtcprPacket.fromBytes, which reads a second op code from the payload. PACKET_RESPONSE
 * frames become a PacketResponse.
 */
package com.ralrevio.c.f.dtcp;

import com.ralrevio.logging.Logger;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.c.f.dtcp.response.DtcprPacket;

/**
 * DTCP Packet.
 * 
 */
public abstract class DtcpPacket extends Packet {

	private static final String TAG = "DTCP_Packet";

	static private final Logger LOG = new Logger(TAG);

	protected DtcpPacket(PacketType packetType) {
		super(packetType);
	}

	public static DtcpPacket parse(RawPacket rawPacket) {
		final byte[] payload = rawPacket.getPayload();
		final byte opCode = rawPacket.getOpCode();
		
		final DtcpPacket packet;

		// Other known codes, such as DATA_PACKET, are logged and yield null, so callers get no
		// packet for them.
		switch (DtcpOpCode.fromCode(opCode)) {
		case RESPONSE:
			packet = DtcprPacket.fromBytes(payload);
			break;
		case PACKET_RESPONSE:
			packet = new PacketResponse(payload);
			break;
		default:
			LOG.error("create unexpected DCP op code", DtcpOpCode.fromCode(opCode));
			packet = null;
			break;
		}
		
		return packet;
	}
}
