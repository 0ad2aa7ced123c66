/*
 * Status byte in a connection response. parse reads it to decide whether an id byte follows.
 */
package com.ralrevio.c.f.connection;

import android.util.SparseArray;

public enum ResponseStatus {

	NOT_SUPPORTED (0x03),
	RESERVED      (0x00),
	SUCCESS       (0x01),
	UNKNOWN_OPCODE(0x02),
	UNSPECIFIED_ERROR(0x04);

	private static final SparseArray<ResponseStatus> byCode = new SparseArray<ResponseStatus>();


	static {
		for (ResponseStatus value: ResponseStatus.values()) {
			byCode.put(value.getCode(), value);
		}
	}

	private final byte code;

	ResponseStatus(int code) {
		this.code = (byte) code;
	}

	/**
	 * @return byte
	 */
	public byte getCode() {
		return code;
	}

	/**
	 * @return true if success
	 */
	public boolean isSuccess() {
		// Only SUCCESS counts as success; RESERVED (0x00) does not.
		return (this == SUCCESS);
	}

	/**
	 * @param code
	 * @return ResponseStatus, or UNSPECIFIED_ERROR if not found
	 */
	public static ResponseStatus fromCode(int code) {
		ResponseStatus value = byCode.get(code);
		if (value == null) {
			// Unknown codes become UNSPECIFIED_ERROR, so isSuccess() is false and parse reads no
			// connection id. For example, 0x10 gives id -1.
			value = ResponseStatus.UNSPECIFIED_ERROR;
		}
		
		return value;
	}

}
