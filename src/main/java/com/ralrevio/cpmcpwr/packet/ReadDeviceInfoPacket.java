/*
 * Decodes a device-info reply into a serial number and an ANT id, and builds the 3-byte request
 * for it. The class reports these two values through the TrainerTick interface, so getTimestamp
 * returns the serial number and getSequence returns the ANT id.
 */
package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.activitydata.TrainerTick;
import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.bletools.ByteUtils;

public class ReadDeviceInfoPacket extends ResponsePacket implements TrainerTick {

	private final long serialNumber;
	private final int antId;
	
	public ReadDeviceInfoPacket(PacketHeader header, byte[] datav) {
		super(PacketType.CPMCPWR_ReadDeviceInfoPacket, header);
		// The constructor reads without checking the header status: four bytes of serial number
		// from index 3, then two bytes of ANT id, so the array needs at least 9 bytes.
		int offset = 3;
		serialNumber = ByteUtils.combineLE32(datav[offset++], datav[offset++], datav[offset++], datav[offset++]);
		antId        = ByteUtils.combineLE16(datav[offset++], datav[offset++]);
	}

	public static byte[] encodeRequest(int key) {
		int biOffset = 0;
		byte[] packetBytes = new byte[3];
		packetBytes[biOffset++] = CommandCode.READ_DEVICE_INFO.getCode();
		packetBytes[biOffset++] = (byte) key;
		packetBytes[biOffset++] = (byte) (key >> 8);
		return packetBytes;
	}
	
	@Override
	public long getTimestamp() {
		// Returns the serial number, not a time value.
		return serialNumber;
	}

	@Override
	public int getSequence() {
		// Returns the ANT id, not a sequence count.
		return antId;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_ReadDeviceInfoPacket [");
		sb.append("serialNumber=");
		sb.append(serialNumber);
		sb.append(", antId=");
		sb.append(antId);
		sb.append("]");
		return sb.toString();
	}
}
