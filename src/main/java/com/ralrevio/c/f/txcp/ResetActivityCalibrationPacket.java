/*
 * Response and request for resetting an activity type's calibration. The response body read from
 * the decoder is one activity type byte.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.activitydata.ActivityType;
import com.ralrevio.packet.PacketType;

public class ResetActivityCalibrationPacket extends TxcpResponsePacket {
	
	private final ActivityType activityType;

	public ResetActivityCalibrationPacket(ResultCode resultCode, ByteDecoder decoder) {
		super(PacketType.TXCPR_ResetActivityCalibrationPacket, resultCode);
		
		// Decoded through ActivityType.fromCodeOrThrow from the next unsigned byte.
		this.activityType = ActivityType.fromCodeOrThrow(decoder.readUInt8());
	}

	/**
	 * @return ActivityType
	 */
	public ActivityType getActivityType() {
		return activityType;
	}

	@Override
	public String toString() {
		return "TXCPR_ResetActivityCalibrationPacket [activityType=" + activityType + ", getRspCode()=" + getResponseCode() + "]";
	}
	
	/**
	 * Two-byte request (op code, activity type) to reset the calibration for this type.
	 */
	public static byte[] encodeRequest(ActivityType type) {
		// The type is sent as its code byte, the same form the response decodes back.
		return new byte[] {
				OpCode.ResetActivityCalibration.getCode(),
				type.getCode()
		};
	}

}
