/*
 * Encodes a play-sound request and decodes its response, which on SUCCESS carries two unsigned
 * bytes at indices 2 and 3.
 */
package com.ralrevio.dcp.response;

import com.ralrevio.codec.ByteUtils;
import com.ralrevio.packet.PacketType;
import com.ralrevio.dcp.DcpOpCode;

public class PlaySoundPacket extends ResponsePacket {

	private final int binaryKey;
	private final int source;
	
	public PlaySoundPacket(byte[] data, ResponseCode responseCode) {
		super(PacketType.DCPR_PlaySoundPacket, responseCode);
		if(isSuccess()) {
			// Data shorter than 4 bytes throws ArrayIndexOutOfBoundsException.
			this.binaryKey = ByteUtils.toUnsignedInt8(data[2]);
			this.source = ByteUtils.toUnsignedInt8(data[3]);
		} else {
			// Failed responses report 0 for both fields.
			this.binaryKey = 0;
			this.source = 0;
		}
		
	}
	
	public int getBinaryKey() { return this.binaryKey; }
	public int getSource() {return this.source;}
	
	@Override
	public String toString() {
		return "DCPR_PlaySoundPacket [binaryKey=" + binaryKey + ", source=" + source + ", getRspCode()=" + getResponseCode() + "]";
	}
	
	//--------------------------------------------------------------------------------
    
	public static byte[] encodePlaySound(int binaryKey, int data, int size) {
		// Each argument keeps only its low 8 bits, and the request is always four bytes long.
		return new byte[] { DcpOpCode.PLAY_SOUND.getCode(), (byte)binaryKey, (byte)data, (byte)size };
	}
	
}
