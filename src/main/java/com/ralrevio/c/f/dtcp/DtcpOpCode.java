/*
 * Maps each DTCP operation to its one-byte wire code and back. A static SparseArray is filled from
 * values() when the class loads, and fromCode uses it for reverse lookups.
 */
package com.ralrevio.c.f.dtcp;

import android.util.SparseArray;

public enum DtcpOpCode {
	NULL                    ( 0x00 ),
	RESPONSE                ( 0x01 ),
	PACKET_RESPONSE         ( 0x02 ),
	INIT_DATA_TRANSFER      ( 0x03 ),
	DATA_PACKET             ( 0x05 ),
	END_TRANSFER            ( 0x07 ),
	CONFIG_HASH             ( 0x0a ),
	CONFIG_DELETE           ( 0x0c ),
	ELEMENTS_UPDATE         ( 0x0b ),

	UNKNOWN    ( 0xff );

	private final byte code;

	private DtcpOpCode(int code) {
		this.code = (byte)code;
	}

	public byte getCode() {
		return code;
	}

	private static final SparseArray<DtcpOpCode> BY_CODE = new SparseArray<DtcpOpCode>();
	static {
		for (DtcpOpCode dropbearOpCode : DtcpOpCode.values()) {
			BY_CODE.put(dropbearOpCode.getCode(), dropbearOpCode);
		}
	}
	/**
	 * Returns null for a byte that no constant carries. Both put and get widen the byte with its
	 * sign, so UNKNOWN's 0xff is stored and found as -1.
	 */
	public static DtcpOpCode fromCode(byte code) {
		return BY_CODE.get(code);
	}
}
