/*
 * Encodes a request to set an activity type and decodes the response, which reports a requested
 * type and an actual type as two bytes.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.activitydata.ActivityType;
import com.ralrevio.packet.PacketType;

public class SetActivityTypePacket extends TxcpResponsePacket {
	
	private final ActivityType requestedActivityType;
	private final ActivityType actualActivityType;

	public SetActivityTypePacket(ResultCode resultCode, ByteDecoder decoder) {
		super(PacketType.TXCPR_SetActivityTypePacket, resultCode);
		
		// Order matters: the requested type byte comes first and the actual type byte second.
		// Comparing the two shows whether they differ.
		this.requestedActivityType = ActivityType.fromCodeOrThrow(decoder.readUInt8());
		this.actualActivityType = ActivityType.fromCodeOrThrow(decoder.readUInt8());
	}

	/**
	 * @return ActivityType
	 */
	public ActivityType getRequestedActivityType() {
		return requestedActivityType;
	}

	/**
	 * @return ActivityType
	 */
	public ActivityType getActualActivityType() {
		return actualActivityType;
	}

	@Override
	public String toString() {
		return "TXCPR_SetActivityTypePacket [requestedActivityType=" + requestedActivityType + ", actualActivityType=" + actualActivityType + ", getRspCode()="
				+ getResponseCode() + "]";
	}

	/**
	 * Two-byte request (op code, requested type) to set this activity type.
	 */
	public static byte[] encodeRequest(ActivityType type) {
		// The type is sent as its code byte right after the op code.
		return new byte[] {
				OpCode.SetActivityType.getCode(),
				type.getCode()
		};
	}
}
