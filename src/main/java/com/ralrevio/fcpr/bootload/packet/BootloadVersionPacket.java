/*
 * Decodes the get-bootload-version response into four one-byte version fields. The base class
 * first reads the response code from byte 1, and the versions are read from bytes 2 to 5 only when
 * that code is SUCCESS. On any other code, all four versions are zero.
 */
package com.ralrevio.fcpr.bootload.packet;

import com.ralrevio.c.f.fcp.FcpOpCode;
import com.ralrevio.packet.PacketType;

public class BootloadVersionPacket extends FcprPacket {
	
	private byte tiBslApiVersion;
	private byte memoryMapVersion;
	private byte commandVersion;
	private byte bootLoaderVersion;
	
	public BootloadVersionPacket(byte[] data) {
		super(PacketType.FCPR_BootloadVersionPacket, data);
		// A successful response must hold at least 6 bytes, or the reads below throw
		// ArrayIndexOutOfBoundsException.
		if (isSuccessful()) {
			tiBslApiVersion = data[2];
			memoryMapVersion = data[3];
			commandVersion = data[4];
			bootLoaderVersion = data[5];
		} else {
			tiBslApiVersion = (LEVEL_0);
			memoryMapVersion = (LEVEL_0);
			commandVersion = (LEVEL_0);
			bootLoaderVersion = (LEVEL_0);
		}
	}

	@Override
	public String toString() {
		return "FCPR_BootloadVersionPacket [ti_bsl_api=" + tiBslApiVersion 
				+ ", memory_map=" + memoryMapVersion 
				+ ", command=" + commandVersion 
				+ ", boot_loader=" + bootLoaderVersion  
				+ ", getRspCode()=" + getResponseCode() + "]";
	}

	/**
	 * Static, so the opcode is available without a decoded packet.
	 */
	public static byte getOpCode() {
		return FcpOpCode.GET_BOOTLOAD_VERSION.getCode();
	}

	
}
