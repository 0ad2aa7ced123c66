/*
 * Wraps an enable-JTAG response; success is judged only from the response code in byte 1.
 */
package com.ralrevio.fcpr.bootload.packet;

import com.ralrevio.packet.PacketType;

public class EnableJtagPacket extends FcprPacket {
	
	public EnableJtagPacket(byte[] data) {
		super(PacketType.FCPR_EnableJTAGPacket, data);
	}

	@Override
	public String toString() {
		return "FCPR_EnableJTAGPacket [successfull()=" + isSuccessful() + "]";
	}
	
}
