/*
 * Wraps the self-test command response and decodes only its response code from byte 1.
 */
package com.ralrevio.fcpr.bootload.packet;

import com.ralrevio.packet.PacketType;

public class SelfTestCommandPacket extends FcprPacket {

	public SelfTestCommandPacket(byte[] data) {
		super(PacketType.FCPR_SelfTestCommandPacket, data);
	}

	@Override
	public String toString() {
		return "FCPR_SelfTestCommandPacket [successfull()=" + isSuccessful() + "]";
	}

}
