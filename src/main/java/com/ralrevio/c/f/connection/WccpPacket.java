/*
 * Entry point for connection packets: parse switches on the raw packet's op code. It sends
 * RESPONSE payloads to ConnectionResponsePacket.parse, builds a WccpConnectionConfirmPacket from
 * CONNECTION_CONFIRM payloads and logs any other op code.
 */
package com.ralrevio.c.f.connection;

import com.ralrevio.logging.Logger;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

public class WccpPacket extends Packet {
	
	private static final String TAG = "WCCP_Packet";
	private static final Logger LOG = new Logger(TAG);

	public WccpPacket(PacketType packetType, long pTimestampMs) {
		super(packetType, pTimestampMs);
	}

	protected WccpPacket(PacketType packetType) {
		super(packetType);
	}
	
	public static Packet parse(RawPacket raw) {
        Packet packet = null;
        byte type = raw.getOpCode();
        PacketOpCode packetType = PacketOpCode.fromCode(type);
        byte[] data = raw.getPayload();
        
        switch (packetType) {	
	        case RESPONSE:
	        	packet = ConnectionResponsePacket.parse(data);
	        	break;
	        case CONNECTION_CONFIRM:
	        	packet = new WccpConnectionConfirmPacket(data);
	        	break;
			default:
				// Other op codes, including unknown ones that map to NULL, return null, so callers
				// must handle a null packet.
				LOG.error("create unrecognized op code", packetType, type);
				break;
        }
        
        return packet;
	}
}
