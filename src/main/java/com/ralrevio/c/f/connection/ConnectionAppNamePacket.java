/*
 * Models the response to the app-name request and encodes that request as an op code byte, a
 * connection id byte, then the name's bytes.
 */
package com.ralrevio.c.f.connection;

import com.ralrevio.packet.PacketType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ConnectionAppNamePacket extends ConnectionResponsePacket {

	public ConnectionAppNamePacket(ResponseStatus status, int connectionId) {
		super(PacketType.WCCPR_ConnectionAppNamePacket, status, connectionId);
	}

	@Override
	public String toString() {
		return "WCCPR_ConnectionAppNamePacket [getRspCode()=" + getStatus() + ", getConnectionId()=" + getConnectionId() + "]";
	}
	
	/**
	 * @param connectionId 
	 * @param appName String
	 * @return byte[] CONNECTION_APP_NAME connectionId appName
	 */
	public static byte[] encodeRequest(int connectionId, String appName) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		bos.write(PacketOpCode.CONNECTION_APP_NAME.getCode());
		bos.write((byte)connectionId);
		
		// Names over 18 characters are cut to their first 17. A 20-character name is sent as 17
		// characters, and an 18-character name is sent unchanged.
		if (appName.length() > 18) {
			appName = appName.substring(0, 17);
		}
		
		try {
			bos.write(appName.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			throw new AssertionError(e.getMessage());
		}
		
		return bos.toByteArray();
	}

}
