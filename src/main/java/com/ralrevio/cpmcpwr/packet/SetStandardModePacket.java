/*
 * Builds the 2-byte request that sets a standard-mode level. The reply carries only its response
 * code.
 */
package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;

public class SetStandardModePacket extends ResponsePacket {

	public SetStandardModePacket(PacketHeader header) {
		super(PacketType.CPMCPWR_SetStandardModePacket, header);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_SetStandardModePacket [");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Only the low byte of level is sent, giving a 2-byte request.
	 */
	public static byte[] encodeRequest(int level) {
		int offset = 0;
		byte[] packetBytes = new byte[2];
		packetBytes[offset++] = CommandCode.TRAINER_SET_STANDARD_MODE.getCode();
		// Higher bits are dropped, so a level of 300 is sent as 0x2C, the same as 44.
		packetBytes[offset++] = (byte) level;
		return packetBytes;
	}
}
