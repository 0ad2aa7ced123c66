package com.ralrevio.connector.packet.cpmcpw.cpmcpwr;

import com.ralrevio.codec.ByteUtils;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.cpmcpwr.packet.PacketHeader;
import com.ralrevio.cpmcpwr.packet.ResponsePacket;
import com.ralrevio.packet.PacketType;

/**
 * Response to a factory calibration step: a signed 16-bit value after the 3-byte header.
 */
public class FactoryCalibratePacket extends ResponsePacket {

	private final int value;

	public FactoryCalibratePacket(PacketHeader header, byte[] datav) {
		super(PacketType.CPMCPWR_FactoryCalibratePacket, header);
		// On failure no payload is read, so a short error response still parses. Integer.MIN_VALUE
		// marks "no value", since a signed 16-bit value never reaches it.
		value = header.isSuccess() ? ByteUtils.toSignedInt16(datav[3], datav[4]) : Integer.MIN_VALUE;
	}

	public int getValue() {
		return value;
	}

	/** 4 bytes: the command code, the key as little-endian 16 bits, then the step's op code. */
	public static byte[] encode(int key, byte opCode) {
		// The op code selects the calibration step and is passed through unchanged.
		return new byte[] { CommandCode.FACTORY_CALIBRATE.getCode(), (byte) key, (byte) (key >> 8), opCode };
	}

	@Override
	public String toString() {
		return "CPMCPWR_FactoryCalibratePacket [value=" + value + ", getResponseCode()=" + getResponseCode() + "]";
	}
}
