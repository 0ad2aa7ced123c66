/*
 * Builds the reply for a test operation, which carries only its response code, and supplies the
 * single command byte used to request it.
 */
package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;

public class TestOpPacket extends ResponsePacket {

	public TestOpPacket(PacketHeader header) {
		super(PacketType.CPMCPWR_TestOpPacket, header);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_TestOpPacket [");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	public static byte getRequestCode() {
		return CommandCode.TRAINER_TEST_OP.getCode();
	}
}
