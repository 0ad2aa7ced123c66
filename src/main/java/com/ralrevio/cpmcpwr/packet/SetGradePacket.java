package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.bletools.BluetoothUtils;

/**
 * Builds the 3-byte request that sets a grade. The reply carries only its response code.
 * encodeRequest maps grade onto 16 bits, with 0 at the midpoint and -1 at zero.
 */
public class SetGradePacket extends ResponsePacket {

	public SetGradePacket(PacketHeader header) {
		super(PacketType.CPMCPWR_SetGradePacket, header);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_SetGradePacket [");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	public static byte[] encodeRequest(float grade) {
		// Grade is shifted by 1 and scaled onto the 16-bit range
		int unsignedShort = BluetoothUtils.intToUnsignedShort((int)((1F + grade) * 65536 / 2));
		int offset = 0;
		byte[] packetBytes = new byte[3];
		packetBytes[offset++] = CommandCode.TRAINER_SET_GRADE.getCode();
		packetBytes[offset++] = (byte) unsignedShort;
		packetBytes[offset++] = (byte) (unsignedShort >> 8);
		return packetBytes;
	}
}
