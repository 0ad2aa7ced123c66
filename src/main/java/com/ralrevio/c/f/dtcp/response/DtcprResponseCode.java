/*
 * Translates the status byte of a DTCP response into a named result, using a SparseArray keyed by
 * each constant's code.
 */
package com.ralrevio.c.f.dtcp.response;

import android.util.SparseArray;

enum DtcprResponseCode {

    RESERVED( 0 ),
    SUCCESS ( 1 ),
    UNSPECIFIED_ERROR ( 2 ),
    INIT_DATA_TRANSFER_FAILED ( 3 ),
    WRONG_STATE ( 4 ),
    OPCODE_NOT_SUPPORTED ( 5 ),
    NOT_READY ( 6 ),
    ENABLE_DEBUG_FAILED ( 7 ); 


	private DtcprResponseCode(int code) {
		this.code = (byte)code;
	}
	
	private final byte code;
	
	public byte getCode() {
		return code;
	}
	
	private static final SparseArray<DtcprResponseCode> BY_CODE = new SparseArray<DtcprResponseCode>();

	static {
		for (DtcprResponseCode status : DtcprResponseCode.values()) {
			BY_CODE.put(status.getCode(), status);
		}
	}
	
	/**
	 * Never returns null. Any byte outside 0 to 7, for example 0x20, maps to UNSPECIFIED_ERROR, so
	 * isSuccess reports false.
	 */
	public static DtcprResponseCode fromCode(byte code) {
		final DtcprResponseCode status = BY_CODE.get(code);
		return (status != null) ? status : DtcprResponseCode.UNSPECIFIED_ERROR;
	}

}
