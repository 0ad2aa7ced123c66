/*
 * Decodes a connection-confirm packet whose payload is the connection id byte followed by a
 * ConnectionResult code byte.
 */
package com.ralrevio.c.f.connection;

import com.ralrevio.codec.ByteUtils;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

public class WccpConnectionConfirmPacket extends Packet {

	private final int connectionId;

	private final ConnectionResult result;

	/**
	 * data must hold at least 2 bytes. Both are read unsigned, so 0xFF gives id 255, and an
	 * unknown result code gives UNKNOWN.
	 */
	public WccpConnectionConfirmPacket(byte[] data) {
		super(PacketType.WCCP_ConnectionConfirmPacket);
		
		this.connectionId = ByteUtils.toUnsignedInt8(data[0]);
		this.result = ConnectionResult.fromCode(ByteUtils.toUnsignedInt8(data[1]));
	}

	/**
	 * @return int connectionId
	 */
	public int getConnectionId() {
		return connectionId;
	}

	/**
	 * @return ConnectionResult result
	 */
	public ConnectionResult getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "WCCP_ConnectionConfirmPacket [connectionId=" + connectionId + ", result=" + result + "]";
	}

}
