/*
 * Builds the 5-byte request that sets a temperature slope under a key. The reply carries only its
 * response code. The request holds the command byte, then the low 16 bits of key, then the low 16
 * bits of the scaled slope, each low byte first.
 */
package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;

public class SetTempSlopePacket extends ResponsePacket {

	public SetTempSlopePacket(PacketHeader header) {
		super(PacketType.CPMCPWR_SetTempSlopePacket, header);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_SetTempSlopePacket [");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	public static byte[] encodeRequest(float slope, int key) {
		// Scaled to thousandths without any unsigned-short conversion; only the low 16 bits are
		// sent after key.
		int slopeU16 = (int) (slope*1000.0);
		int offset = 0;
		byte[] packetBytes = new byte[5];
		packetBytes[offset++] = CommandCode.SET_TEMP_SLOPE.getCode();
		packetBytes[offset++] = (byte) key;
		packetBytes[offset++] = (byte) (key >> 8);
		// A negative slope keeps its two's-complement low bits: -1.5 gives -1500, or 0xFA24, sent
		// as 0x24, 0xFA.
		packetBytes[offset++] = (byte) slopeU16;
		packetBytes[offset++] = (byte) (slopeU16 >> 8);
		return packetBytes;
	}
}
