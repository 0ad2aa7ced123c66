/*
 * Builds the crank length request and decodes its response. The success flag comes from
 * CpmResponsePacket, and the length is read from bytes 3 and 4 only when the response succeeded.
 */
package com.ralrevio.connector.packets.power.cpmcps;

import com.ralrevio.codec.ByteUtils;
import com.ralrevio.packet.PacketType;
import com.ralrevio.sensor.packet.cpm.CpmOpCode;
import com.ralrevio.sensor.packet.cpm.response.CpmResponsePacket;

/**
 * Response to a crank length request: the length in half millimetres, unsigned 16 bits.
 */
public class GetCrankLengthPacket extends CpmResponsePacket {

	private final int crankLength;

	public GetCrankLengthPacket(byte[] data) {
		super(PacketType.CPMCPSR_GetCrankLengthPacket, data);
		// A failed request leaves -1, which no unsigned reading can produce; a successful reading
		// of 345 means 172.5 mm.
		crankLength = isSuccess() ? ByteUtils.toUnsignedInt16(data[3], data[4]) : -1;
	}

	public int getCrankLength() {
		return crankLength;
	}

	public static byte[] create() {
		// The request is a single byte: the op code.
		return new byte[] { CpmOpCode.REQUEST_CRANK_LENGTH.getCode() };
	}

	@Override
	public String toString() {
		return "CPMCPSR_GetCrankLengthPacket [crankLength=" + crankLength + ", success=" + isSuccess() + "]";
	}
}
