package com.ralrevio.c.f.txcp;

import android.util.SparseArray;

public enum ResultCode {
	Success (0x01),
	OpCodeNotSupported (0x02),
	InvalidParameter (0x03),
	OperationFailed (0x04),
	BusyPerformingOperation (0x05);
	
	/**
	 * Lookup from wire byte to constant. A SparseArray is keyed by int, so each byte code is
	 * widened before it is stored or looked up.
	 */
	private static final SparseArray<ResultCode> byCode = new SparseArray<ResultCode>();
	
	static {
		for (ResultCode value : ResultCode.values()) {
			byCode.put(value.getCode(), value);
		}
	}
	
	private final byte code;
	
	private ResultCode(int code) {
		this.code = (byte) code;
	}

	/**
	 * @return byte 
	 */
	public byte getCode() {
		return code;
	}
	
	/**
	 * @param code
	 * @return ResultCode, or null if the code is unknown
	 */
	public static ResultCode fromCode(byte code) {
		// An unknown code returns null, so callers must check for null before use.
		return byCode.get(code);
	}

	/**
	 * @return true if this is Success
	 */
	public boolean isSuccess() {
		return this == Success;
	}
}
