package com.ralrevio.packet;

import com.ralrevio.ble.gatt.RawPacket;

import java.util.Arrays;

/**
 * Packet holding a copy of the raw data of a characteristic.
 * 
 */
public class FdPacket extends Packet {

	/**
	 * Copied on the way in and out, so callers can never change the stored bytes.
	 */
	private final byte[] data;
	
	/**
	 * Constructs a FdPacket from a copy of the data found in the supplied
	 * RawPacket.
	 * 
	 * @param packet The RawPacket object containing the raw data .
	 */
	public FdPacket(RawPacket packet) {
		super(PacketType.FD_Packet);
		byte[] packetData = packet.getBytes();
		this.data = Arrays.copyOf(packetData, packetData.length);
	}

	public byte[] getData() {
		return Arrays.copyOf(data, data.length);
	}

	@Override
	public String toString() {
		return "FD_Packet [data=" + Arrays.toString(data) + "]";
	}
	
}
