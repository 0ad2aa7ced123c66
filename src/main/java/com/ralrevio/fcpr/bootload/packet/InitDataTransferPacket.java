/*
 * Decodes the init-data-transfer response and builds its request. The response's encryption flag
 * (byte 2) and bootloader command version (byte 3) are each optional. A companion Known flag
 * records whether each byte was present, and a missing byte is logged and given a default. The
 * static builder packs a start address and an encryption byte, then adds eight identifying bytes
 * from a successful device-info response when one is supplied.
 */
package com.ralrevio.fcpr.bootload.packet;

import com.ralrevio.c.f.fcp.FcpOpCode;
import com.ralrevio.logging.Logger;
import com.ralrevio.packet.PacketType;

import java.util.Arrays;

public class InitDataTransferPacket extends FcprPacket {
		
	private static final String TAG = "FCPR_InitDataTansferPacket";
	private static final Logger LOG = new Logger(TAG);
	
	private final boolean supportsEncryption;
	private final boolean supportsEncryptionKnown;
	
	private final byte bootloaderCommandVersion;
	private final boolean bootloaderCommandVersionKnown;
	
	public InitDataTransferPacket(byte[] data) {
		super(PacketType.FCPR_InitDataTansferPacket, data);
		
		if (data.length > 2) {
			final byte FALSE = 0;
			// Any value above zero counts as supported; because Java bytes are signed, 0x80 to
			// 0xFF are negative and read as false.
			this.supportsEncryption = (data[2] > FALSE);
			this.supportsEncryptionKnown = true;
		} else {
			LOG.error("construct failed to decode supportsEncryption");
			this.supportsEncryption = true; // default to true when the byte is missing
			this.supportsEncryptionKnown = false;
		}
		
		if (data.length > 3) {
			this.bootloaderCommandVersion = data[3];
			this.bootloaderCommandVersionKnown = true;
		} else {
			LOG.error("construct failed to decode bootloaderCommandVersion");
			// This zero can be told apart from a reported zero only through
			// isBootloaderCommandVersionKnown.
			this.bootloaderCommandVersion = 0;
			this.bootloaderCommandVersionKnown = false;
		}
	}

	public boolean isEncryptionSupported() {
		return supportsEncryption;
	}
	
	public byte getBootloaderCommandVersion() {
		return bootloaderCommandVersion;
	}
	
	public boolean isEncryptionKnown() {
		return supportsEncryptionKnown;
	}
	
	public boolean isBootloaderCommandVersionKnown() {
		return bootloaderCommandVersionKnown;
	}
	
	@Override
	public String toString() {
		return "FCPR_InitDataTansferPacket [" 
				+ "supportsEncryption=" + supportsEncryption 
				+ ", supportsEncryptionKnown=" + supportsEncryptionKnown 
				+ ", bootloaderCommandVersionKnown=" + bootloaderCommandVersionKnown
				+ ", bootloaderCommandVersion=" + bootloaderCommandVersion 
				+ ", getRspCode()=" + getResponseCode() + "]";
	}
	
	/**
	 * Builds a 6 byte request, or 14 bytes when device info is present and successful.
	 * startAddress is written little endian, so 0x12345678 gives 78 56 34 12 in bytes 1 to 4.
	 */
	public static byte[] buildInitDataTransferRequest(long startAddress, byte encryption, ReadDeviceInfoPacket info) {
		// The buffer is larger than any request it builds; the copy at the end returns only the
		// first numBytes bytes.
		byte[] request = new byte[20];
		request[0] = FcpOpCode.INIT_DATA_TRANSFER.getCode();
		request[1] = (byte) (startAddress & 0x000000FF);
		request[2] = (byte) ((startAddress & 0x0000FF00)>>8);
		request[3] = (byte) ((startAddress & 0x00FF0000)>>16);
		// Bits above 31 of startAddress never reach the request, because each byte cast keeps only
		// the low eight bits of the shifted value.
		request[4] = (byte) ((startAddress & 0xFF000000)>>24);
		request[5] = encryption;
		
		int numBytes = 6;
		// A null or failed info leaves numBytes at 6, so the request then carries no device info.
		if (info != null && info.isSuccessful()) {
			LOG.info("sendInitTransferRequest add device info",info);
			request[numBytes++] = info.getProductId(0);
			request[numBytes++] = info.getProductId(1);
			request[numBytes++] = info.getVendorId();
			request[numBytes++] = info.getHardwareVersion();
			request[numBytes++] = info.getModelNumber(0);
			request[numBytes++] = info.getModelNumber(1);
			request[numBytes++] = info.getDeviceCapability(0);
			request[numBytes++] = info.getDeviceCapability(1);
		}
		
		return Arrays.copyOfRange(request, 0, numBytes);
	}
	
}
