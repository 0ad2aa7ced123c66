/*
 * Encodes get and set backlight requests and decodes the response, whose data byte is the
 * backlight percentage when the response code is SUCCESS.
 */
package com.ralrevio.dcp.response;

import com.ralrevio.bletools.ByteUtils;
import com.ralrevio.packet.PacketType;
import com.ralrevio.dcp.DcpOpCode;

/**
 * BacklightPacket is response packet to a get or set backlight request.
 * 
 */
public class BacklightPacket extends ResponsePacket {

	private final int backlightPercent;

	public BacklightPacket(byte[] data, ResponseCode responseCode) {
		super(PacketType.DCPR_BacklightPacket, responseCode);
		if(isSuccess()) {
			// Byte 2 is read as unsigned, so the value ranges from 0 to 255. Data shorter than 3
			// bytes throws ArrayIndexOutOfBoundsException.
			backlightPercent = ByteUtils.toUnsigned(data[INDEX_DATA]);
		} else {
			// A failed response reports 0, which makes isBacklightOn false.
			backlightPercent = 0;
		}
	}

	public int getBacklightPercent() 	{ return backlightPercent; }
	public boolean isBacklightOn() 		{ return backlightPercent > 0; }

	@Override
	public String toString() {
		return "DCPR_BacklightPacket [backlightPercent=" + backlightPercent + ", getRspCode()=" + getResponseCode() + "]";
	}

	//--------------------------------------------------------------------------------

	public static byte[] encodeSetBacklight(int backlightPercent) {
		// There is no range check: the cast keeps the low 8 bits, so 300 is sent as 44.
		return new byte[] { DcpOpCode.SET_BACKLIGHT.getCode(), (byte) backlightPercent };
	}

	public static byte[] encodeGetBacklight() {
		return new byte[] { DcpOpCode.GET_BACKLIGHT.getCode() };
	}

	
	
}
