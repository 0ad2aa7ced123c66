package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

/**
 * A trainer control point response; its header tells whether the request succeeded.
 */
public abstract class ResponsePacket extends Packet {

	private final PacketHeader header;

	protected ResponsePacket(PacketType type, PacketHeader header) {
		super(type);
		this.header = header;
	}

	/**
	 * Same as the header's check: true only for result code 0x01.
	 */
	public boolean isSuccess() {
		return header.isSuccess();
	}

	public int getResponseCode() {
		return header.getResponseCode();
	}
}
