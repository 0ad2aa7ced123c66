/*
 * Models the response to the connection-confirm request and encodes that request as a fixed
 * two-byte array.
 */
package com.ralrevio.c.f.connection;

import com.ralrevio.packet.PacketType;

public class ConnectionConfirmPacket extends ConnectionResponsePacket {

	public ConnectionConfirmPacket(ResponseStatus status, int connectionId) {
		super(PacketType.WCCPR_ConnectionConfirmPacket, status, connectionId);
	}

	@Override
	public String toString() {
		return "WCCPR_ConnectionConfirmPacket [getRspCode()=" + getStatus() + ", getConnectionId()=" + getConnectionId() + "]";
	}
	

	/**
	 * @param connectionId 
	 * 
	 * @return byte[] CONNECTION_CONFIRM connectionId
	 */
	public static byte[] encodeRequest(int connectionId) {
		// The request has no payload beyond the op code and the id.
		byte[] byteArray = new byte[2];
		
		byteArray[0] = PacketOpCode.CONNECTION_CONFIRM.getCode();
		// The cast keeps the low 8 bits, so ids above 255 wrap: 256 becomes 0.
		byteArray[1] = (byte)connectionId;
		
		return byteArray;
	}

}
