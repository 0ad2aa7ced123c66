/*
 * Builds the request that sets auto page scroll and wraps its response, which carries only the
 * response code; the constructor ignores the data bytes.
 */
package com.ralrevio.dcp.response;

import com.ralrevio.packet.PacketType;
import com.ralrevio.dcp.DcpOpCode;

public class AutoPageScrollPacket extends ResponsePacket {
	
	public AutoPageScrollPacket(byte[] data, ResponseCode responseCode) {
		super(PacketType.DCPR_AutoPageScrollPacket, responseCode);
	}

	@Override
	public String toString() {
		return "DCPR_AutoPageScrollPacket [getRspCode()=" + getResponseCode() + "]";
	}
	
	//--------------------------------------------------------------------------------
    
    /**
     * The value is sent as an unsigned 16-bit little-endian number.
     */
	public static byte[] encodeSetAutoPageScroll(int autoPageScroll) {
		// Values outside the unsigned 16-bit range are rejected rather than truncated.
		if (autoPageScroll < 0 || autoPageScroll > 0xffff) {
			throw new IllegalArgumentException("arg must be between 0 and 0xFFFF");
		}
		// The layout is op code, a zero byte, then the low byte and the high byte; 300 (0x012C)
		// gives {0x0D, 0x00, 0x2C, 0x01}.
		return new byte[] {DcpOpCode.SET_AUTO_PAGE_SCROLL.getCode(), 0x00, (byte) autoPageScroll, (byte) (autoPageScroll >> 8)};
	}
	


}
