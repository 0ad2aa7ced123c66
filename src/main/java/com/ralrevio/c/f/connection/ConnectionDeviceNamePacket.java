/*
 * Models the response to the device-name request and encodes that request as an op code byte, a
 * connection id byte, then the device name encoded with the platform default charset.
 */
package com.ralrevio.c.f.connection;

import com.ralrevio.packet.PacketType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ConnectionDeviceNamePacket extends ConnectionResponsePacket {

	public ConnectionDeviceNamePacket(ResponseStatus status, int connectionId) {
		super(PacketType.WCCPR_ConnectionDeviceNamePacket, status, connectionId);
	}

	@Override
	public String toString() {
		return "WCCPR_ConnectionDeviceNamePacket [getRspCode()=" + getStatus() + ", getConnectionId()=" + getConnectionId() + "]";
	}
	
	/**
	 * @param connectionId 
	 * @param deviceName String
	 * @return byte[] CONNECTION_DEVICE_NAME connectionId deviceName
	 */
	public static byte[] encodeRequest(int connectionId, String deviceName) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		bos.write(PacketOpCode.CONNECTION_DEVICE_NAME.getCode());
		bos.write((byte)connectionId);
		
		// A name longer than 18 characters is truncated to its first 17, so a 25-character name
		// sends 17. Names of 18 or fewer characters pass unchanged.
		if (deviceName.length() > 18) {
			deviceName = deviceName.substring(0, 17);
		}
		
		try {
			bos.write(deviceName.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			throw new AssertionError(e.getMessage());
		}
		
		return bos.toByteArray();
	}

}
