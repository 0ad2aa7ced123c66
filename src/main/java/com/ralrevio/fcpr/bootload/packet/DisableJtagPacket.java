/*
 * Wraps a disable-JTAG response whose only decoded content is the response code from byte 1.
 */
package com.ralrevio.fcpr.bootload.packet;

import com.ralrevio.packet.PacketType;

public class DisableJtagPacket extends FcprPacket {

	public DisableJtagPacket(byte[] data) {
		super(PacketType.FCPR_DisableJTAGPacket, data);
	}

	@Override
	public String toString() {
		return "FCPR_DisableJTAGPacket [successfull()=" + isSuccessful() + "]";
	}

}
