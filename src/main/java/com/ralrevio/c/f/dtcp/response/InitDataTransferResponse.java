package com.ralrevio.c.f.dtcp.response;

import com.ralrevio.codec.ByteUtils;
import com.ralrevio.packet.PacketType;
import com.ralrevio.c.f.dtcp.DtcpOpCode;

/**
 * Initialize Data Transfer Response Packet.
 */
public class InitDataTransferResponse extends DtcprPacket {
	
	public InitDataTransferResponse(byte[] payload, DtcprResponseCode rspCode) {
		super(PacketType.DTCPR_InitDataTransferPacket, rspCode);
	}
	
	@Override
	public String toString() {
		return "DTCPR_InitDataTransferPacket [getRspCode()=" + getResponseCode() + "]";
	}
	
	/**
	 * Encode an Init Data Transfer Command.
	 * 
	 * @param payload data
	 * @return raw packet bytes
	 */
	public static byte[] encodeInitDataTransfer(byte[] payload) {
		//	payload checksum
		//
		//	u16 buffer_crc;
		int idtBufferCRC = ByteUtils.crc16(payload);					// 2 bytes
		
		// Builds a 7-byte header. The payload is not included. Length and checksum are written low
		// byte first. For example, a length of 300 is written as 0x2C, 0x01. Lengths above 65535
		// lose their high bits.
		byte[] byteArray = new byte[] {
				DtcpOpCode.INIT_DATA_TRANSFER.getCode(),		// init data transfer opCode
				1,
				//	payload size
				//
				//	u16 buffer_length;
				(byte)(payload.length & 0xff),
				(byte)((payload.length >> 8) & 0xff),
				(byte)idtBufferCRC,
				(byte)(idtBufferCRC >> 8),
				2
		};
		
		return byteArray;
	}
	
}
