/*
 * Serves as the base type for DCP responses and as their dispatcher. parse reads the op code from
 * byte 0 and the response code from byte 1, then hands the whole byte array and the response code
 * to a subclass chosen by op code. Each subclass reads its data from index 2 onward only when
 * isSuccess holds, and otherwise sets default values.
 */
package com.ralrevio.dcp.response;

import com.ralrevio.logging.Logger;
import com.ralrevio.packet.PacketType;
import com.ralrevio.dcp.DcpOpCode;
import com.ralrevio.dcp.DcpPacket;

/**
 * All DCP Response packets extend this.
 * 
 */
public class ResponsePacket extends DcpPacket {
	
	private static final String TAG = "DCPR_Packet";
	private static final Logger L = new Logger(TAG);
	
	/**
	 * Offsets into the response bytes, shared by the subclasses.
	 */
	protected static final byte INDEX_OPCODE  = 0;
	protected static final byte INDEX_RSP_CODE= 1;
	protected static final byte INDEX_DATA 	  = 2;
	
	private final ResponseCode responseCode;
    
	
	protected ResponsePacket(PacketType packetType, ResponseCode responseCode) {
        super(packetType);
        this.responseCode = responseCode;
    }

	public boolean isSuccess() {
		return responseCode == ResponseCode.SUCCESS;
	}
	
	public ResponseCode getResponseCode() {
		return responseCode;
	}
	
    public static ResponsePacket parse(byte[] data) {
        // Data shorter than 2 bytes throws ArrayIndexOutOfBoundsException here.
        final byte opCodeByte = data[INDEX_OPCODE];
		// An unlisted op code byte gives null, and the switch below then throws
		// NullPointerException.
		final DcpOpCode dcpOpCode = DcpOpCode.fromCode(opCodeByte);
		// Never null: unknown bytes become UNSPECIFIED_ERROR, so the subclass skips reading data.
		final ResponseCode responseCode = ResponseCode.fromCode(data[INDEX_RSP_CODE]);
    	
    	final ResponsePacket responsePacket;
    	
    	switch (dcpOpCode) {
    	case GET_BACKLIGHT:
    	case SET_BACKLIGHT:
			responsePacket = new BacklightPacket(data, responseCode);
			break;
    	case GET_COLOR_INVERTED:
    	case SET_COLOR_INVERTED:
    		responsePacket = new ColorInvertedPacket(data, responseCode);
			break;
	    case GET_DATE:
	    case SET_DATE:
	    	responsePacket = new DatePacket(data, responseCode);
			break;
	    case GET_DATE_DISPLAY_OPTIONS:
	    case SET_DATE_DISPLAY_OPTIONS:
	    	responsePacket = new DateDisplayOptionsPacket(data, responseCode);
	    	break;
	    case GET_CONFIG_VERSIONS:
	    	responsePacket = new ConfigVersionsPacket(data, responseCode);
			break;
	    case GET_PAGE:
    	case SET_PAGE:
    		// The page index sits at INDEX_DATA here, unlike the offset 1 used by DcpPacket.parse.
    		responsePacket = new PageIndexPacket(data, INDEX_DATA, responseCode);
			break;
	    case SET_AUTO_PAGE_SCROLL:
    		responsePacket = new AutoPageScrollPacket(data, responseCode);
			break;
	    case SET_SLEEP_ON_DISCONNECT:
    		responsePacket = new SleepOnDisconnectPacket(data, responseCode);
			break;
	    case PLAY_SOUND:
    		responsePacket = new PlaySoundPacket(data, responseCode);
			break;
	    // Listed op codes without a response class, such as NULL or DISPLAY_STATE, are logged and
	    // give null.
	    default:
			L.error("create unexpected DCPR op code", dcpOpCode);
        	responsePacket = null;
			break;
    	}
     	
		return responsePacket;
	}

}
