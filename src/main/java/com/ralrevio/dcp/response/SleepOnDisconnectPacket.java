/*
 * Encodes the request that sets sleep on disconnect and decodes its response. ResponsePacket.parse
 * builds this class only for SET_SLEEP_ON_DISCONNECT, and on SUCCESS the flag is the unsigned byte
 * at index 2.
 */
package com.ralrevio.dcp.response;

import com.ralrevio.bletools.ByteUtils;
import com.ralrevio.packet.PacketType;
import com.ralrevio.dcp.DcpOpCode;

public class SleepOnDisconnectPacket extends ResponsePacket {
	
	private final int sleepOnDisconnect;
	
	public SleepOnDisconnectPacket(byte[] data, ResponseCode responseCode) {
		super(PacketType.DCPR_SleepOnDisconnectPacket, responseCode);
		
		if(isSuccess()) {
			// The byte is kept raw; isSleepOnDisconnect is true only for exactly 1.
			this.sleepOnDisconnect = ByteUtils.toUnsigned(data[INDEX_DATA]);
		} else {
			// Failed responses report 0, which reads as off.
			this.sleepOnDisconnect = 0;
		}
	}
	
	public int getSleepOnDisconnect() 	{ return sleepOnDisconnect; }
	public boolean isSleepOnDisconnect() 	{ return sleepOnDisconnect == 1; }

	@Override
	public String toString() {
		return "DCPR_SleepOnDisconnectPacket [sleepOnDisconnect=" + sleepOnDisconnect + ", getRspCode()=" + getResponseCode() + "]";
	}
	
	//--------------------------------------------------------------------------------
    
	public static byte[] encodeSetSleepOnDisconnect(boolean sleepOnDisconnect) {
		// true is sent as 1 and false as 0, matching what isSleepOnDisconnect accepts.
		return new byte[] { DcpOpCode.SET_SLEEP_ON_DISCONNECT.getCode(), (byte) (sleepOnDisconnect ? 1 : 0) };
	}
    
}
