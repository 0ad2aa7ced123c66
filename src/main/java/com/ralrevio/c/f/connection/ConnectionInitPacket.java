/*
 * Models the response to the connection-init request and encodes that request, which carries a
 * ConnectionRole code in place of a connection id.
 */
package com.ralrevio.c.f.connection;

import com.ralrevio.activitydata.ConnectionRole;
import com.ralrevio.packet.PacketType;

public class ConnectionInitPacket extends ConnectionResponsePacket {

	public ConnectionInitPacket(ResponseStatus status, int connectionId) {
		super(PacketType.WCCPR_ConnectionInitPacket, status, connectionId);
	}

	@Override
	public String toString() {
		return "WCCPR_ConnectionInitPacket [getRspCode()=" + getStatus() + ", getConnectionId()=" + getConnectionId() + "]";
	}
	
	/**
	 * @param connectionRole 
	 * 
	 * @return byte[] CONNECTION_INIT connectionRole
	 */
	public static byte[] encodeRequest(ConnectionRole connectionRole) {
		// The request is two bytes: the op code, then the role's code byte written as is.
		byte[] byteArray = new byte[2];
		
		byteArray[0] = PacketOpCode.CONNECTION_INIT.getCode();
		byteArray[1] = connectionRole.getCode();
		
		return byteArray;
	}
}
