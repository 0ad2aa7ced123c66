/*
 * Builds the 5-byte request that sets a slope under a key. The reply carries only its response
 * code.
 */
package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.bletools.BluetoothUtils;

public class SetSlopePacket extends ResponsePacket {

	public SetSlopePacket(PacketHeader header) {
		super(PacketType.CPMCPWR_SetSlopePacket, header);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_SetSlopePacket [");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * key is sent raw before the slope; slope is in thousandths, so 0.02 becomes 20. The request
	 * is 5 bytes.
	 */
	public static byte[] encodeRequest(float slope, int key) {
		// The cast truncates toward zero, so 0.0255 gives 25, not 26.
		int slopeU16 = BluetoothUtils.intToUnsignedShort((int) (slope*1000));
		int offset = 0;
		byte[] packetBytes = new byte[5];
		packetBytes[offset++] = CommandCode.SET_SLOPE.getCode();
		// Only the low 16 bits of key are sent, low byte first.
		packetBytes[offset++] = (byte) key;
		packetBytes[offset++] = (byte) (key >> 8);
		packetBytes[offset++] = (byte) slopeU16;
		packetBytes[offset++] = (byte) (slopeU16 >> 8);
		return packetBytes;
	}
}
