/*
 * Decodes connection-command responses into one subclass per op code, each holding a
 * ResponseStatus and a connection id. parse reads the op code, the status and, only on success, an
 * id byte, then picks the subclass by op code.
 */
package com.ralrevio.c.f.connection;

import com.ralrevio.codec.ByteUtils;
import com.ralrevio.packet.PacketType;

public class ConnectionResponsePacket extends WccpPacket {
	
	private final ResponseStatus status;

	/**
	 * When built by parse, this is -1 unless the status is SUCCESS; otherwise it is 0 to 255, read
	 * unsigned.
	 */
	private final int connectionId;
	
	public ConnectionResponsePacket(PacketType type, ResponseStatus status, int connectionId) {
		super(type);
		this.status = status;
		this.connectionId = connectionId;
	}
	
	/**
	 * @return connection id, or -1 if the response was not successful
	 */
	public int getConnectionId() {
		return connectionId;
	}
	
	/**
	 * @return ResponseStatus
	 */
	public ResponseStatus getStatus() {
		return status;
	}

	/**
	 * @param data 
	 * @return ConnectionResponsePacket, or null for an unrecognized op code
	 */
	public static ConnectionResponsePacket parse(byte[] data) {
		// data needs at least 2 bytes, or 3 on SUCCESS, or indexing throws. {0x06, 0x01, 0x07}
		// gives a ConnectionConfirmPacket with SUCCESS and id 7. {0x05, 0x03} gives a
		// ConnectionAppNamePacket with NOT_SUPPORTED and id -1.
		ConnectionResponsePacket packet = null;
		
		int idx = 0;
	    
		int opCodeB = ByteUtils.toUnsignedInt8(data[idx++]);
		int responseStatusB = ByteUtils.toUnsignedInt8(data[idx++]);
		
        PacketOpCode packetOpcode = PacketOpCode.fromCode(opCodeB);
        
    	ResponseStatus responseStatus = ResponseStatus.fromCode(responseStatusB);
    	
    	int connectionId = -1;
    	
    	if (responseStatus.isSuccess()) {
            connectionId = ByteUtils.toUnsignedInt8(data[idx++]);
        }
    	
        
        switch (packetOpcode) {
    	
			case CONNECTION_APP_NAME:
				packet = new ConnectionAppNamePacket(responseStatus, connectionId);
				break;
			case CONNECTION_APP_UUID:
				packet = new ConnectionAppUuidPacket(responseStatus, connectionId);
				break;
			case CONNECTION_CONFIRM:
				packet = new ConnectionConfirmPacket(responseStatus, connectionId);
				break;
			case CONNECTION_DEVICE_NAME:
				packet = new ConnectionDeviceNamePacket(responseStatus, connectionId);
				break;
			case CONNECTION_INIT:
				packet = new ConnectionInitPacket(responseStatus, connectionId);
				break;
    	
		// Unknown codes map to NULL, which, like RESPONSE, SHUTDOWN and SW_RESET, lands here and
		// yields null.
		default:
			break;
        }
        
        return packet;
	}
}
