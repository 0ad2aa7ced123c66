/*
 * Marks that a SELF_TEST_INFO frame arrived. The constructor ignores the payload, so no test
 * results are kept.
 */
package com.ralrevio.c.f.fcp;

import com.ralrevio.packet.PacketType;

/**
 * Decode the Self Test Info packet
 */
public class SelfTestInfoPacket extends FcpPacket {

	public SelfTestInfoPacket(byte[] payload) {
		super(PacketType.FCP_SelfTestInfoPacket);
	}
	
	@Override
	public String toString() {
		return "FCP_SelfTestInfoPacket []";
	}
}
