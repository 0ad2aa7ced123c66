package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.bletools.BluetoothUtils;

/**
 * Builds the 3-byte request that sets the rolling-resistance coefficient, sent in ten-thousandths.
 * The reply carries only its response code.
 */
public class SetRollingResistancePacket extends ResponsePacket {

	public SetRollingResistancePacket(PacketHeader header) {
		super(PacketType.CPMCPWR_SetRollingResistancePacket, header);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_SetRollingResistancePacket [");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	public static byte[] encodeRequest(float coefficient) {
		// The cast truncates, so parts of a unit are dropped; a coefficient of 0.004 gives 40,
		// sent as 0x28, 0x00.
		int unsignedShort = BluetoothUtils.intToUnsignedShort((int) (coefficient * 10000));
		int offset = 0;
		byte[] packetBytes = new byte[3];
		packetBytes[offset++] = CommandCode.TRAINER_SET_CRR_ROLLING_RESISTANCE_COEF.getCode();
		packetBytes[offset++] = (byte) unsignedShort;
		packetBytes[offset++] = (byte) (unsignedShort >> 8);
		return packetBytes;
	}
}
