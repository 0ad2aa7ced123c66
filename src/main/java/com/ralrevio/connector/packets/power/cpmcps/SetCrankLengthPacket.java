package com.ralrevio.connector.packets.power.cpmcps;

import com.ralrevio.packet.PacketType;
import com.ralrevio.sensor.packet.cpm.CpmOpCode;
import com.ralrevio.sensor.packet.cpm.response.CpmResponsePacket;

/**
 * Response to setting the crank length; it carries no value.
 */
public class SetCrankLengthPacket extends CpmResponsePacket {

	public SetCrankLengthPacket(byte[] data) {
		super(PacketType.CPMCPSR_SetCrankLengthPacket, data);
	}

	/** The op code, then the length in half millimetres as little-endian 16 bits. */
	public static byte[] create(int crankLength) {
		// Example: 172.5 mm is 345 half millimetres, sent as 0x59 0x01. Bits above 16 are dropped.
		return new byte[] { CpmOpCode.SET_CRANK_LENGTH.getCode(), (byte) crankLength, (byte) (crankLength >> 8) };
	}

	@Override
	public String toString() {
		return "CPMCPSR_SetCrankLengthPacket [success=" + isSuccess() + "]";
	}
}
