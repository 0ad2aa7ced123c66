/*
 * Builds the 3-byte request that sets wind resistance in thousandths, using the TRAINER_SET_C
 * command code. The reply carries only its response code.
 */
package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.bletools.BluetoothUtils;

public class SetWindResistancePacket extends ResponsePacket {

	public SetWindResistancePacket(PacketHeader header) {
		super(PacketType.CPMCPWR_SetWindResistancePacket, header);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_SetWindResistancePacket [");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	public static byte[] encodeRequest(float resistance) {
		// The cast truncates, so a resistance of 0.5 gives 500 (0x01F4), sent as 0xF4, 0x01.
		int unsignedShort = BluetoothUtils.intToUnsignedShort((int)( resistance * 1000));
		int offset = 0;
		byte[] packetBytes = new byte[3];
		packetBytes[offset++] = CommandCode.TRAINER_SET_C.getCode();
		packetBytes[offset++] = (byte) unsignedShort;
		packetBytes[offset++] = (byte) (unsignedShort >> 8);
		return packetBytes;
	}
}
