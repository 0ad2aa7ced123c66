/*
 * Encodes calibration data for one activity type in numbered parts and decodes the response, which
 * carries the activity type and a part number.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.activitydata.ActivityType;
import com.ralrevio.packet.PacketType;

public class SetActivityCalibrationPacket extends TxcpResponsePacket {
	
	private final ActivityType activityType;
	private final int part;

	public SetActivityCalibrationPacket(ResultCode resultCode, ByteDecoder decoder) {
		super(PacketType.TXCPR_SetActivityCalibrationPacket, resultCode);
		
		this.activityType = ActivityType.fromCodeOrThrow(decoder.readUInt8());
		// Read after the type, matching the order the request writes them.
		this.part = decoder.readUInt8();
	}

	/**
	 * @return ActivityType
	 */
	public ActivityType getActivityType() {
		return activityType;
	}

	/**
	 * @return int part
	 */
	public int getPart() {
		return part;
	}
	
	@Override
	public String toString() {
		return "TXCPR_SetActivityCalibrationPacket [activityType=" + activityType + ", part=" + part + ", getRspCode()=" + getResponseCode() + "]";
	}
	
	/**
	 * @param activityType ActivityType
	 * @param part int
	 * @param data byte[1-15]
	 * @return byte[] OpCode.SetActivityCalibration activityType part data
	 */
	public static byte[] encodeRequest(ActivityType activityType, int part, byte[] data) {
		// Data must be 1 to 15 bytes. An empty or 16-byte array throws IllegalArgumentException
		// before anything is built.
		if ((data.length < 1) || (data.length > 15)) {
			throw new IllegalArgumentException("TXCPR_SetActivityCalibrationPacket.encodeRequest() data must be between 1-15 bytes long (inclusive)");
		}
		
		// Three header bytes plus the data, so 4 data bytes give a 7-byte request.
		byte[] bytes = new byte[3 + data.length];
		int idx = 0;
		
		bytes[idx++] = OpCode.SetActivityCalibration.getCode();
		bytes[idx++] = activityType.getCode();
		// Only the low 8 bits of part are kept, so 256 goes out as 0.
		bytes[idx++] = (byte) part;

		for (byte b : data) {
			bytes[idx++] = b;
		}
		
		return bytes;
	}

}
