/*
 * Wraps an enable-debug response that carries only the base class's response code, and exposes the
 * matching opcode statically.
 */
package com.ralrevio.fcpr.bootload.packet;

import com.ralrevio.c.f.fcp.FcpOpCode;
import com.ralrevio.packet.PacketType;

public class EnableDebugPacket extends FcprPacket {
		
	public EnableDebugPacket(byte[] data) {
		super(PacketType.FCPR_EnableDebugPacket, data);
	}

	@Override
	public String toString() {
		return "FCPR_EnableDebugPacket [successfull()=" + isSuccessful() + "]";
	}

	public static byte getOpCode() {
		return FcpOpCode.ENABLE_DEBUG.getCode();
	}

	
}
