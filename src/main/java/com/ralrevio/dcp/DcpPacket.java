/*
 * Turns an incoming raw packet into a typed DCP packet according to its op code. Display state and
 * set-page packets are built here. Response packets go to ResponsePacket.parse, which picks a
 * class by the op code inside the payload.
 */
package com.ralrevio.dcp;

import com.ralrevio.logging.Logger;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.dcp.response.PageIndexPacket;
import com.ralrevio.dcp.response.ResponseCode;
import com.ralrevio.dcp.response.ResponsePacket;

/**
 * All DCP packets extend this.
 *
 */
public abstract class DcpPacket extends Packet {
	
	private static final String TAG = "DCP_Packet";
	private static final Logger L = new Logger(TAG);
    
    protected DcpPacket(PacketType packetType) {
        super(packetType);
    }
    
	public static DcpPacket parse(RawPacket rawPacket) {
    	final byte[] data = rawPacket.getBytes();
    	
    	// fromCode returns null for an unlisted byte, and a switch on null throws
    	// NullPointerException, so only listed codes reach the cases below.
    	final DcpOpCode dcpOpCode = DcpOpCode.fromCode(rawPacket.getOpCode());
    	
    	final DcpPacket dcpPacket;
    	
    	switch (dcpOpCode) {
		case DISPLAY_STATE:
			dcpPacket = new DisplayStatePacket(rawPacket.getPayload());
			break;
		case RESPONSE:
        	dcpPacket = ResponsePacket.parse(rawPacket.getPayload());
			break;
		case SET_PAGE:
			// Reads the page index at offset 1 of the full raw bytes rather than from the payload,
			// and marks the packet as a success without checking any response code.
			dcpPacket = new PageIndexPacket(data, 1, ResponseCode.SUCCESS);
			break;
		// Listed codes with no case here, such as GET_PAGE, are logged and give null.
		default:
			L.error("create unexpected DCP op code", dcpOpCode);
        	dcpPacket = null;
			break;
    	}
     	
		return dcpPacket;
	}

}
