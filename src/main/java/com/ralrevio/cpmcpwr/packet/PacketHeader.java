package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.connector.packets.cpmcpwr.CommandCode;

/**
 * The 3-byte header of a trainer control point response: byte 0 the response op code, byte 1 the
 * command code of the request answered, byte 2 the result. Payloads start at byte 3.
 */
public class PacketHeader {

	public static final byte RESULT_SUCCESS = 0x01;

	private final CommandCode commandCode;
	private final int responseCode;

	public PacketHeader(byte[] data) {
		commandCode = CommandCode.fromCode(data[1]);
		// Masked to 0..255, so a result byte of 0x80 compares as 128, not -128.
		responseCode = data[2] & 0xFF;
	}

	public CommandCode getCommandCode() {
		return commandCode;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public boolean isSuccess() {
		// Only 0x01 counts as success; every other result code is a failure.
		return responseCode == RESULT_SUCCESS;
	}
}
