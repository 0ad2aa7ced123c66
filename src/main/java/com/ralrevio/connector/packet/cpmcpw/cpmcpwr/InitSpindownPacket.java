/*
 * Pairs the one-byte request that starts a spindown with its acknowledgement, which the control
 * point parser builds from the response header alone.
 */
package com.ralrevio.connector.packet.cpmcpw.cpmcpwr;

import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.cpmcpwr.packet.PacketHeader;
import com.ralrevio.cpmcpwr.packet.ResponsePacket;
import com.ralrevio.packet.PacketType;

/**
 * Acknowledgement that a spindown has started; the result follows later as a
 * SpindownResultPacket.
 */
public class InitSpindownPacket extends ResponsePacket {

	public InitSpindownPacket(PacketHeader header) {
		super(PacketType.CPMCPWR_InitSpindownPacket, header);
	}

	public static byte[] encode() {
		// The request is the command code alone, and the response header echoes that code so the
		// parser can route the answer here.
		return new byte[] { CommandCode.TRAINER_INIT_SPINDOWN.getCode() };
	}

	@Override
	public String toString() {
		// Shows only the result code because there is no payload.
		return "CPMCPWR_InitSpindownPacket [" + getResponseCode() + "]";
	}
}
