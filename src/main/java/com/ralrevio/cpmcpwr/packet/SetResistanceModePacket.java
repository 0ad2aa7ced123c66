package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.bletools.BluetoothUtils;

/**
 * Builds the 3-byte request that sets a resistance level. The reply carries only its response
 * code. The encoding is inverted, so a higher resistance gives a smaller wire value.
 */
public class SetResistanceModePacket extends ResponsePacket {

	public SetResistanceModePacket(PacketHeader header) {
		super(PacketType.CPMCPWR_SetResistanceModePacket, header);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_SetResistanceModePacket [");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	public static byte[] encodeRequest(float resistance) {
		// resistance 0 gives 16383 (0x3FFF, sent 0xFF, 0x3F), 1 gives 0, and 0.5 gives 8191.5,
		// truncated to 8191.
		int unsignedShort = BluetoothUtils.intToUnsignedShort((int)((1.0F - resistance) * 16383));
		int offset = 0;
		byte[] packetBytes = new byte[3];
		packetBytes[offset++] = CommandCode.TRAINER_SET_RESISTANCE_MODE.getCode();
		packetBytes[offset++] = (byte) unsignedShort;
		packetBytes[offset++] = (byte) (unsignedShort >> 8);
		return packetBytes;
	}
}
