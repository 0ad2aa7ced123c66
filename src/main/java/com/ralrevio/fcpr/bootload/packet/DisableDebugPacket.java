/*
 * Wraps a disable-debug response, which carries only the response code that the base class reads
 * from byte 1, and exposes the matching opcode statically.
 */
package com.ralrevio.fcpr.bootload.packet;

import com.ralrevio.c.f.fcp.FcpOpCode;
import com.ralrevio.packet.PacketType;

public class DisableDebugPacket extends FcprPacket {
		
	public DisableDebugPacket(byte[] data) {
		super(PacketType.FCPR_DisableDebugPacket, data);
	}

	@Override
	public String toString() {
		return "FCPR_DisableDebugPacket [successfull()=" + isSuccessful()+ "]";
	}

	public static byte getOpCode() {
		return FcpOpCode.DISABLE_DEBUG.getCode();
	}

	
}
