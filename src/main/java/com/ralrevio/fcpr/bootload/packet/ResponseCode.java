/*
 * Maps the status byte of a bootload response to a named code. fromValue scans all the constants
 * in turn and maps any unlisted byte to UNSPECIFIED_ERROR, so it never returns null.
 */
package com.ralrevio.fcpr.bootload.packet;

public enum ResponseCode {
	AUTHENTICATION_FAILED(0x8),
	DEVICE_INFO_MISMATCH(0x9),
	ENABLE_DEBUG_FAILED(0x7),
	INIT_DATA_TRANSFER_FAILED(0x3),
	NOT_READY(0x6),
	OPCODE_NOT_SUPPORTED(0x5),
	RESERVED(0x0),
	SUCCESS(0x1),
	UNSPECIFIED_ERROR(0x2),
	WRONG_STATE(0x4);
	
	private final byte value;
	
	ResponseCode(int responseCode) {
		this.value = (byte) responseCode;
	}
	
	public byte getValue() {
		return value;
	}
	
	public static ResponseCode fromValue(byte responseCode) {
		for (ResponseCode response : ResponseCode.values()) {
			if (response.getValue() == responseCode) {
				return response;
			}
		}
		return UNSPECIFIED_ERROR;
	}
}
