/*
 * Turns a raw FCP frame into a typed packet by switching on its op code. Response frames are
 * handed to FcprPacket.decode, and packet responses, device info and self-test info each get their
 * own class. The size constants are shared with subclasses.
 */
package com.ralrevio.c.f.fcp;

import com.ralrevio.logging.Logger;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.fcpr.bootload.packet.FcprPacket;

/**
 * FCP Packet.
 */
public abstract class FcpPacket extends Packet {

	private static final String TAG = "FCP_Packet";

	static private final Logger LOG = new Logger(TAG);
	
	public  static final int HEADER_SIZE = 18;
	protected static final int PAYLOAD_SIZE = 20;
	/**
	 * A data block is exactly one payload, 20 bytes.
	 */
	protected static final int   DATA_BLOCK_SIZE   = PAYLOAD_SIZE;

	protected FcpPacket(PacketType packetType) {
		super(packetType);
	}

	public static FcpPacket parse(RawPacket rawPacket) {
		final byte[] payload = rawPacket.getPayload();
		final byte opCode = rawPacket.getOpCode();
		
		final FcpPacket packet;
		
		// Only four codes are decoded; any other known code, such as REBOOT, is logged and yields
		// null.
		switch (FcpOpCode.fromCode(opCode)) {
		case RESPONSE:
			packet = FcprPacket.decode(payload);
			break;
		case PACKET_RESPONSE:
			packet = new FcpPacketResponse(payload);
			break;
		case READ_DEVICE_INFO:
			packet = new ReadDeviceInfoPacket(payload);
			break;
		case SELF_TEST_INFO:
			packet = new SelfTestInfoPacket(payload);
			break;
		default:
			LOG.error("create unexpected FCP op code", FcpOpCode.fromCode(opCode));
			packet = null;
			break;
		}

		return packet;
	}
}
