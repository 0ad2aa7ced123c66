package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;

/**
 * Builds the 3-byte request that sets a target wattage. The matching reply carries only the
 * response code. encodeRequest keeps just the low 16 bits of watts, low byte first.
 */
public class SetErgModePacket extends ResponsePacket {

	public SetErgModePacket(PacketHeader header) {
		super(PacketType.CPMCPWR_SetErgModePacket, header);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_SetErgModePacket [");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	public static byte[] encodeRequest(int watts) {
		int offset = 0;
		byte[] packetBytes = new byte[3];
		packetBytes[offset++] = CommandCode.TRAINER_SET_ERG_MODE.getCode();
		// 250 W becomes 0xFA, 0x00. -1 becomes 0xFF, 0xFF, because only the low 16 bits survive.
		packetBytes[offset++] = (byte) watts;
		packetBytes[offset++] = (byte) (watts >> 8);
		return packetBytes;
	}
}
