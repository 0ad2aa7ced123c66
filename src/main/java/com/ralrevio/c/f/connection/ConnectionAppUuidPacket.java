/*
 * Models the response to the app-UUID request and encodes that request as an op code byte, a
 * connection id byte, then the bytes UuidUtils produces for the UUID.
 */
package com.ralrevio.c.f.connection;

import com.ralrevio.codec.UuidUtils;
import com.ralrevio.packet.PacketType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ConnectionAppUuidPacket extends ConnectionResponsePacket {

	public ConnectionAppUuidPacket(ResponseStatus status, int connectionId) {
		super(PacketType.WCCPR_ConnectionAppUuidPacket, status, connectionId);
	}

	@Override
	public String toString() {
		return "WCCPR_ConnectionAppUuidPacket [getRspCode()=" + getStatus() + ", getConnectionId()=" + getConnectionId() + "]";
	}
	
	/**
	 * @param connectionId 
	 * @param appUuid UUID 
	 * 
	 * @return CONNECTION_APP_UUID connectionId appUuid
	 */
	public static byte[] encodeRequest(int connectionId, UUID appUuid) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		bos.write(PacketOpCode.CONNECTION_APP_UUID.getCode());
		// Only the low 8 bits of connectionId survive the cast, so 258 is sent as 2.
		bos.write((byte)connectionId);
		
		try {
			bos.write(UuidUtils.toBytes(appUuid));
		} catch (IOException e) {
			e.printStackTrace();
			throw new AssertionError(e.getMessage());
		}
		
		return bos.toByteArray();
	}
}
