/*
 * Result codes of a connection confirm, with a code-to-constant table built once when the enum
 * loads.
 */
package com.ralrevio.c.f.connection;

import android.util.SparseArray;

public enum ConnectionResult {
	
	UNKNOWN      (0x00),
	SUCCESS      (0x01),
	USER_REJECT  (0x02),
	APP_CONNECTED(0x03);

	/**
	 * Keys are the code byte widened to int. Every code here is below 0x80, so each key equals its
	 * unsigned wire value.
	 */
	private static final SparseArray<ConnectionResult> byCode = new SparseArray<ConnectionResult>();

	static {
		for (ConnectionResult value: ConnectionResult.values()) {
			byCode.put(value.getCode(), value);
		}
	}

	private final byte code;

	ConnectionResult(int code) {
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
		return (this == SUCCESS);
	}

	/**
	 * @param code
	 * @return ConnectionResult, or UNKNOWN if not found
	 */
	public static ConnectionResult fromCode(int code) {
		ConnectionResult value = byCode.get(code);
		// Unknown codes such as 0x09 fall back to UNKNOWN, never null.
		if (value == null) {
			value = ConnectionResult.UNKNOWN;
		}
		
		return value;
	}
}
