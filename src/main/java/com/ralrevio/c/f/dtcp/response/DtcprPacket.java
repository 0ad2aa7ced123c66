/*
 * Base for DTCP response packets. Each one carries the response code taken from the second payload
 * byte. fromBytes picks the subclass from the echoed command code in the first byte and is reached
 * from DtcpPacket.parse for RESPONSE frames.
 */
package com.ralrevio.c.f.dtcp.response;

import com.ralrevio.logging.Logger;
import com.ralrevio.packet.PacketType;
import com.ralrevio.c.f.dtcp.DtcpOpCode;
import com.ralrevio.c.f.dtcp.DtcpPacket;

/**
 * DTCP Response Packet.
 * 
 */
public abstract class DtcprPacket extends DtcpPacket {

	private static final String TAG = "DTCPR_Packet";

	static private final Logger LOG = new Logger(TAG);
	
    private static final int RESERVED_CODE = 0x00; 
	@SuppressWarnings("unused")
	private static final int SUCCESS_CODE = 0x01;

	private final DtcprResponseCode responseCode;

	protected DtcprPacket(PacketType packetType, DtcprResponseCode responseCode) {
		super(packetType);
		this.responseCode = responseCode;
	}
	
	public DtcprResponseCode getResponseCode() {
		return this.responseCode;
	}
	
	public boolean isSuccess() {
		return responseCode == DtcprResponseCode.SUCCESS;
	}
	
	/**
	 * The payload needs at least two bytes, laid out as [echoed op code, response code]. For
	 * example, {0x07, 0x01} yields an EndTransferResponse whose isSuccess is true.
	 */
	public static DtcprPacket fromBytes(byte[] payload) {
		
		final DtcpOpCode opCode = DtcpOpCode.fromCode(payload[0]);
		// An unrecognised status byte, for example 9, becomes UNSPECIFIED_ERROR instead of null,
		// so isSuccess reports false.
		final DtcprResponseCode rspCode = DtcprResponseCode.fromCode(payload[1]);
		
		final DtcprPacket packet;

		switch (opCode) {
		case CONFIG_HASH:
			packet = new ConfigHashResponse(payload, rspCode);
			break;
		case INIT_DATA_TRANSFER:
			packet = new InitDataTransferResponse(payload, rspCode);
			break;
		case END_TRANSFER:
			packet = new EndTransferResponse(payload, rspCode);
			break;
		// Op codes outside the three handled above are logged and return null.
		default:
			LOG.error("create unexpected DTCP op code", opCode);
			packet = null;
			break;
		}

		return packet;
	}

}
