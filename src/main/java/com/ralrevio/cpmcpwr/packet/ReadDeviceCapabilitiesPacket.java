/*
 * Decodes a device-capabilities reply into one unsigned 16-bit value and builds the 3-byte request
 * for it. The value is read only when the header reports success; otherwise it is set to -1, which
 * no successful decode can produce, so -1 marks a failed read.
 */
package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.codec.ByteUtils;
import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;

public class ReadDeviceCapabilitiesPacket extends ResponsePacket {

	private final int deviceCapabilities;

	public ReadDeviceCapabilitiesPacket(PacketHeader header, byte[] datav) {
		super(PacketType.CPMCPWR_ReadDeviceCapabilitiesPacket, header);
		if (header.isSuccess()) {
			// A successful reply needs at least 5 bytes, since the value comes from indices 3 and
			// 4.
			int offset = 3;
			deviceCapabilities = ByteUtils.toUnsignedInt16(datav[offset++], datav[offset++]);
		} else {
			deviceCapabilities = -1;
		}
	}

	public int getDeviceCapabilities() {
		return deviceCapabilities;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_ReadDeviceCapabilitiesPacket [");
		sb.append("deviceCapabilities=");
		sb.append(deviceCapabilities);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Command byte, then the low 16 bits of key low byte first; a key of 0x0102 becomes 0x02,
	 * 0x01.
	 */
	public static byte[] encodeRequest(int key) {
		int biOffset = 0;
		byte[] packetBytes = new byte[3];
		packetBytes[biOffset++] = CommandCode.READ_DEVICE_CAPABILITIES.getCode();
		packetBytes[biOffset++] = (byte) key;
		packetBytes[biOffset++] = (byte) (key >> 8);
		return packetBytes;
	}
}
