package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.bletools.BluetoothUtils;

/**
 * Builds the 7-byte request that sets sim mode from grade, wind and rolling resistance. The reply
 * carries only its response code. Each value is scaled and sent as 16 bits low byte first, but on
 * the wire wind comes first, then crr, then grade, which differs from the parameter order.
 */
public class SetSimModePacket extends ResponsePacket {

	public SetSimModePacket(PacketHeader header) {
		super(PacketType.CPMCPWR_SetSimModePacket, header);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_SetSimModePacket [");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	public static byte[] encodeRequest(float grade, float wind, float crr) {
		// Wind is scaled by 100 and crr and grade by 1000, so wind 2.5 gives 250, crr 0.004 gives
		// 4, and grade 0.05 gives 50.
		int wind_u16 = BluetoothUtils.intToUnsignedShort((int) (wind*100));
		int crr_u16 = BluetoothUtils.intToUnsignedShort((int) (crr*1000));
		int grade_u16 = BluetoothUtils.intToUnsignedShort((int) (grade*1000));
		int offset = 0;
		byte[] packetBytes = new byte[7];
		packetBytes[offset++] = CommandCode.TRAINER_SET_SIM_MODE.getCode();
		packetBytes[offset++] = (byte) wind_u16;
		packetBytes[offset++] = (byte) (wind_u16 >> 8);
		packetBytes[offset++] = (byte) crr_u16;
		packetBytes[offset++] = (byte) (crr_u16 >> 8);
		packetBytes[offset++] = (byte) grade_u16;
		packetBytes[offset++] = (byte) (grade_u16 >> 8);
		return packetBytes;
	}
}
