package com.ralrevio.connector.packet.cpmcpw.cpmcpwr;

import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.cpmcpwr.packet.PacketHeader;
import com.ralrevio.cpmcpwr.packet.ResponsePacket;
import com.ralrevio.packet.PacketType;

/**
 * Acknowledgement for assigning the device code and serial number; it has no payload.
 */
public class AssignDeviceInfoPacket extends ResponsePacket {

	/**
	 * There is no payload to parse, so only the header is kept.
	 */
	public AssignDeviceInfoPacket(PacketHeader header) {
		super(PacketType.CPMCPWR_AssignDeviceInfoPacket, header);
	}

	/**
	 * 9 bytes: the command code, the key and the device code as little-endian 16 bits, then the
	 * serial number as little-endian 32 bits.
	 */
	public static byte[] encode(int key, int deviceCode, long serialNumber) {
		// Bits above 16 for the key and device code, and above 32 for the serial, are dropped.
		// Example: serial 0x12345678 gives 78 56 34 12.
		return new byte[] { CommandCode.ASSIGN_DEVICE_INFO.getCode(), (byte) key, (byte) (key >> 8),
				(byte) deviceCode, (byte) (deviceCode >> 8), (byte) serialNumber, (byte) (serialNumber >> 8),
				(byte) (serialNumber >> 16), (byte) (serialNumber >> 24) };
	}

	@Override
	public String toString() {
		return "CPMCPWR_AssignDeviceInfoPacket [" + getResponseCode() + "]";
	}
}
