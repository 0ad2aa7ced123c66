/*
 * Response to the reset-app-config command, carrying only its result code. getOpCode() exposes the
 * op code byte used to request it.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.packet.PacketType;

public class ResetAppConfigPacket extends TxcpResponsePacket {
	
	public ResetAppConfigPacket(ResultCode resultCode, ByteDecoder decoder) {
		super(PacketType.TXCPR_ResetAppConfigPacket, resultCode);
	}

	@Override
	public String toString() {
		return "TXCPR_ResetAppConfigPacket [getRspCode()=" + getResponseCode() + "]";
	}
	
	public static byte getOpCode() {
		return OpCode.ResetAppConfig.getCode();
	}
}
