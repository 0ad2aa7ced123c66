package com.ralrevio.packet;

import com.ralrevio.codec.ByteUtils;

/**
 * Implementation of the Heart Rate Measurement Characteristic as defined by the
 * Bluetooth Heart Rate Profile.
 * 
 */
public class HeartRatePacket extends Packet {

	private static final int FORMAT_UINT8 = 0;

	private static final int FORMAT_UINT16 = 1;

	private final int heartrateBpm;

	/**
	 * Constructs a Heartrate_Packet based on the information found in the
	 * supplied byte array. This byte array should structurally match the
	 * contents of the Heart Rate Measurement Characteristic.
	 * 
	 * @param data
	 *            The supplied data.
	 */
	public HeartRatePacket(byte[] data) {
		super(PacketType.HRM_Packet);
		
		int offset = 0;

		// The flag byte is read signed, but only bit 0x01 is tested, so the sign does not matter.
		int flags = data[offset++];

		// Bit 0x01 set means a two-byte heart rate; a value over 255 needs this form.
		int heartrateFormat = ((flags & 0x01) > 0) ? FORMAT_UINT16 : FORMAT_UINT8;

		if (heartrateFormat == FORMAT_UINT16) {
			// Bytes after the heart rate value are not read.
			this.heartrateBpm = ByteUtils.toUnsignedInt16(data[offset++], data[offset++]);
		} else {
			this.heartrateBpm = ByteUtils.toUnsignedInt8(data[offset++]);
		}
	}
	
	public HeartRatePacket(int bpm, long timestamp) {
		super(PacketType.HRM_Packet, timestamp);
		this.heartrateBpm = bpm;
	}

	/**
	 * <p>
	 * Accessor for the heart rate field.
	 * </p>
	 * 
	 * @return The current heart rate in beats per minute.
	 */
	public int getHeartrateBpm() {
		return this.heartrateBpm;
	}

	@Override
	public String toString() {
		return "HRM_Packet [heartrateBpm=" + heartrateBpm + "]";
	}
}
