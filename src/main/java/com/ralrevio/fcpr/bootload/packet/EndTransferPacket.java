/*
 * Wraps an end-transfer response; toString reports the full response code rather than a success
 * flag.
 */
package com.ralrevio.fcpr.bootload.packet;

import com.ralrevio.packet.PacketType;

public class EndTransferPacket extends FcprPacket {
		
	public EndTransferPacket(byte[] data) {
		super(PacketType.FCPR_EndTransferPacket, data);
	}

	@Override
	public String toString() {
		return "FCPR_EndTransferPacket [getRspCode()=" + getResponseCode() + "]";
	}

	
}
