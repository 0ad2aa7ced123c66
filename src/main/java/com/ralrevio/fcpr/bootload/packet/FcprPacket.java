/*
 * Base class for the bootload response packets. Each subclass constructor passes its packet type
 * and the raw bytes here, and the response code is decoded from byte 1. decode reads the opcode
 * from byte 0 and picks the matching subclass, which then reads its own payload from byte 2
 * onward.
 */
package com.ralrevio.fcpr.bootload.packet;

import com.ralrevio.c.f.fcp.FcpOpCode;
import com.ralrevio.c.f.fcp.FcpPacket;
import com.ralrevio.logging.Logger;
import com.ralrevio.packet.PacketType;

public abstract class FcprPacket extends FcpPacket {
	
	/**
	 * Subclasses use LEVEL_0 as the zero value for the fields of failed responses.
	 */
	protected static final byte LEVEL_0 = 0x00;
	protected static final byte LEVEL_1 = 0x01;
	protected static final byte LEVEL_2 = 0x02;
	protected static final byte LEVEL_3 = 0x03;
	
	private static final String TAG = "FCPR_Packet";
	private static final Logger LOG = new Logger(TAG);

	private final ResponseCode responseCode;

	protected FcprPacket(PacketType packetType, byte [] data) {
		super(packetType);
		// An unlisted code maps to UNSPECIFIED_ERROR, so isSuccessful is false for it; data must
		// hold at least two bytes.
		responseCode = ResponseCode.fromValue(data[1]);
	}
	
	public ResponseCode getResponseCode() {
		return responseCode;
	}
	
	public boolean isSuccessful() {
		return responseCode == ResponseCode.SUCCESS;
	}

	public static FcprPacket decode(byte[] data) {
		FcprPacket rval;
    	FcpOpCode opCode = FcpOpCode.fromCode(data[0]);
    	switch (opCode) {
		case GET_BOOTLOAD_VERSION:
			rval = new BootloadVersionPacket(data);
			break;
		case INIT_DATA_TRANSFER:
			rval = new InitDataTransferPacket(data);
			break;
		case END_TRANSFER:
			rval = new EndTransferPacket(data);
			break;
		case ENABLE_DEBUG:
			rval = new EnableDebugPacket(data);
			break;
		case DISABLE_DEBUG:
			rval = new DisableDebugPacket(data);
			break;
		case ENABLE_JTAG:
			rval = new EnableJtagPacket(data);
			break;
		case DISABLE_JTAG:
			rval = new DisableJtagPacket(data);
			break;
		case READ_DEVICE_INFO:
			rval = new ReadDeviceInfoPacket(data);
			break;
		case SELF_TEST_COMMAND:
			rval = new SelfTestCommandPacket(data);
			break;
		case GOTO_NORDIC_DFU_MODE:
			rval = new GoToNordicDfuModePacket(data);
			break;
		// An opcode without a response class here is logged and yields null, so callers must check
		// the result.
		default:
			LOG.error("create unexpected FCPR op code",opCode);
			rval = null;
			break;
		}
    	return rval;
	}
}
