package com.ralrevio.c.f.dtcp.response;

import com.ralrevio.packet.PacketType;
import com.ralrevio.c.f.dtcp.DtcpOpCode;

/**
 * End Transfer Response Packet.
 */
public class EndTransferResponse extends DtcprPacket {

	public EndTransferResponse(byte[] payload, DtcprResponseCode rspCode) {
		super(PacketType.DTCPR_EndTransferPacket, rspCode);
	}
	@Override
	public String toString() {
		return "DTCPR_EndTransferPacket [getRspCode()=" + getResponseCode() + "]";
	}

	/**
	 * Encode an End Transfer Command.
	 * 
	 * @param constStatus u16 constant_status
	 * @return raw packet bytes
	 */
	public static byte[] encodeEndTransfer(int constStatus) {
		byte byteArray[] = new byte[3];
		
		byteArray[0] = DtcpOpCode.END_TRANSFER.getCode();
		byteArray[1] = (byte)(constStatus & 0xff);
		byteArray[2] = (byte)((constStatus >> 8) & 0xff);
		
		return byteArray;
	}
	
}
