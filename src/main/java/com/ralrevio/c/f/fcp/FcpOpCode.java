/*
 * Maps each FCP command or report to its one-byte wire code and back. A SparseArray is filled from
 * values() when the class loads, and FcpPacket.parse uses it through fromCode to choose how to
 * decode a frame.
 */
package com.ralrevio.c.f.fcp;

import android.util.SparseArray;

public enum FcpOpCode {

	NULL                    ( 0x00 ),
	RESPONSE                ( 0x01 ),
	PACKET_RESPONSE         ( 0x02 ),
	INIT_DATA_TRANSFER      ( 0x03 ),	
	DATA_BLOCK_START        ( 0x04 ),  
	DATA_PACKET             ( 0x05 ),
	DATA_BLOCK_END          ( 0x06 ), 
	END_TRANSFER            ( 0x07 ), 	
	REBOOT                  ( 0x08 ), 

	ABORT_PROCEDURE	        ( 0x09 ), 
	ENABLE_DEBUG            ( 0x0a ), 
	GET_BOOTLOAD_VERSION    ( 0x0b ),
	DISABLE_DEBUG	        ( 0x0c ), 

	ENABLE_JTAG             ( 0x10 ), 
	DISABLE_JTAG     	    ( 0x11 ),

	READ_DEVICE_INFO        ( 0x20 ),
	
	SELF_TEST_COMMAND       ( 0x30 ),
	SELF_TEST_INFO          ( 0x31 ),
	
	/**
	 * 0x80 is stored as byte -128, and lookups widen the byte the same way, so it still matches.
	 */
	GOTO_NORDIC_DFU_MODE       ( 0x80 );

	private final byte code;

	private FcpOpCode(int code) {
		this.code = (byte)code;
	}

	public byte getCode() {
		return code;
	}

	private static final SparseArray<FcpOpCode> BY_CODE = new SparseArray<FcpOpCode>();
	static {
		for (FcpOpCode fcpOpCode : FcpOpCode.values()) {
			BY_CODE.put(fcpOpCode.getCode(), fcpOpCode);
		}
	}
	/**
	 * Returns null for any byte with no constant, for example 0x0d.
	 */
	public static FcpOpCode fromCode(byte code) {
		return BY_CODE.get(code);
	}
}
