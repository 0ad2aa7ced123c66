/*
 * Builds the 3-byte request that sets the wheel circumference in tenths of a millimetre. The reply
 * carries only its response code.
 */
package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.bletools.BluetoothUtils;

public class SetWheelCircumferencePacket extends ResponsePacket {

	public SetWheelCircumferencePacket(PacketHeader header) {
		super(PacketType.CPMCPWR_SetWheelCircumferencePacket, header);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_SetWheelCircumferencePacket [");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	public static byte[] encodeRequest(float mm) {
		// A 2096 mm wheel gives 20960 (0x51E0, sent as 0xE0, 0x51). Circumferences above 6553.5 mm
		// no longer fit in 16 bits.
		int unsignedShort = BluetoothUtils.intToUnsignedShort((int) (mm * 10.0));
		int offset = 0;
		byte[] packetBytes = new byte[3];
		packetBytes[offset++] = CommandCode.TRAINER_SET_WHEEL_CIRCUMFERENCE.getCode();
		packetBytes[offset++] = (byte) unsignedShort;
		packetBytes[offset++] = (byte) (unsignedShort >> 8);
		return packetBytes;
	}
}
