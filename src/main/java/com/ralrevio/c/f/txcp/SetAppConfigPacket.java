/*
 * Encodes app configuration data in numbered parts and decodes the response, which carries a part
 * number.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.packet.PacketType;

public class SetAppConfigPacket extends TxcpResponsePacket {
	
	private final int part;

	public SetAppConfigPacket(ResultCode resultCode, ByteDecoder decoder) {
		super(PacketType.TXCPR_SetAppConfigPacket, resultCode);

		this.part = decoder.readUInt8();
	}

	/**
	 * @return int part
	 */
	public int getPart() {
		return part;
	}
	
	@Override
	public String toString() {
		return "TXCPR_SetAppConfigPacket [part=" + part + ", getRspCode()=" + getResponseCode() + "]";
	}
	
	/**
	 * @param part int
	 * @param data byte[1-16]
	 * @return byte[] OpCode.SetAppConfig part data
	 */
	public static byte[] encodeRequest(int part, byte[] data) {
		// Data must be 1 to 16 bytes, and 0 or 17 bytes throw. With the 2-byte header, a request
		// is at most 18 bytes, the same maximum as a calibration request.
		if ((data.length < 1) || (data.length > 16)) {
			throw new IllegalArgumentException("TXCPR_SetAppConfigPacket.encodeRequest() data must be between 1-16 bytes long (inclusive)");
		}
		
		// Two header bytes plus the data, so 16 data bytes give 18. part keeps only its low 8
		// bits.
		byte[] bytes = new byte[2 + data.length];
		int idx = 0;
		
		bytes[idx++] = OpCode.SetAppConfig.getCode();
		bytes[idx++] = (byte) part;

		for (byte b : data) {
			bytes[idx++] = b;
		}
		
		return bytes;
	}
}
