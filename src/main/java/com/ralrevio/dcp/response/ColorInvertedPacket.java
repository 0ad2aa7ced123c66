/*
 * Encodes get and set color-inversion requests and decodes the response; on SUCCESS the data byte
 * at index 2 holds the inversion flag.
 */
package com.ralrevio.dcp.response;

import com.ralrevio.bletools.ByteUtils;
import com.ralrevio.packet.PacketType;
import com.ralrevio.dcp.DcpOpCode;

/**
 * ColorInvertedPacket is response packet to a get or set inverted request.
 * 
 */
public class ColorInvertedPacket extends ResponsePacket {

	// 1:inverted 0:not inverted
	
	private final int inverted;
	
	public ColorInvertedPacket(byte[] data, ResponseCode responseCode) {
		super(PacketType.DCPR_ColorInvertedPacket, responseCode);
		if(isSuccess()) {
			// The raw unsigned byte is kept. isInverted is true only for exactly 1, so a value of
			// 2 reads as not inverted while getInverted returns 2.
			inverted = ByteUtils.toUnsigned(data[INDEX_DATA]);
		} else {
			// Failed responses report 0, the same as not inverted, so check isSuccess to tell them
			// apart.
			inverted = 0;
		}
	}

	public int getInverted() 		{ return inverted; }
	public boolean isInverted() 	{ return inverted == 1; }

	@Override
	public String toString() {
		return "DCPR_InvertedPacket [inverted=" + inverted + ", getRspCode()=" + getResponseCode() + "]";
	}

	//--------------------------------------------------------------------------------

	public static byte[] encodeSetColorInverted(boolean inverted) {
		// true is sent as 1 and false as 0, matching what isInverted accepts.
		return new byte[] { DcpOpCode.SET_COLOR_INVERTED.getCode(), (byte) (inverted ? 1 : 0) };
	}

	/**
	 * Response is a ColorInvertedPacket
	 */
	public static byte[] encodeGetColorInverted() {
		return new byte[] { DcpOpCode.GET_COLOR_INVERTED.getCode()};
	}

	
	
}
