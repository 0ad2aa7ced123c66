/*
 * Decodes the read-device-info response into identity fields and builds its request. A successful
 * response is read at fixed offsets: product ID in bytes 2–3, vendor ID in byte 4, hardware
 * version in byte 5, model number in bytes 6–7, capabilities in bytes 8–9, bootloader version in
 * bytes 10–13, and an optional platform byte 14. InitDataTransferPacket copies the product,
 * vendor, hardware, model and capability bytes from this packet into its own request.
 */
package com.ralrevio.fcpr.bootload.packet;

import com.ralrevio.c.f.fcp.FcpOpCode;
import com.ralrevio.packet.PacketType;

import java.util.Arrays;

public class ReadDeviceInfoPacket extends FcprPacket {
	
	private static final byte SUPPORTED_VERSION = 0x02;
	private static final int VERIFY_CODE = 0xFCEE;
	
	private final byte[] productId = new byte[2];
	private final byte vendorId;
	private final byte hardwareVersion;
	private final byte[] modelNumber = new byte[2];
	private final byte[] deviceCapabilities = new byte[2];
	private final byte[] bootloaderVersion = new byte[4];
	private final byte wahooBluePlatform;
	
	public ReadDeviceInfoPacket(byte[] data) {
		super(PacketType.FCPR_ReadDeviceInfoPacket, data);
		// A successful response must hold at least 14 bytes, or the reads below throw
		// ArrayIndexOutOfBoundsException.
		if (isSuccessful()) {
			productId[0] = data[2];
			productId[1] = data[3];
			vendorId = data[4];
			hardwareVersion = data[5];
			modelNumber[0] = data[6];
			modelNumber[1] = data[7];
			deviceCapabilities[0] = data[8];
			deviceCapabilities[1] = data[9];
			bootloaderVersion[0] = data[10];
			bootloaderVersion[1] = data[11];
			bootloaderVersion[2] = data[12];
			bootloaderVersion[3] = data[13];
			// Byte 14 is optional; when it is absent, the platform field takes SUPPORTED_VERSION,
			// 0x02.
			if (data.length > 14) {
				wahooBluePlatform = data[14];
			} else {
				wahooBluePlatform = SUPPORTED_VERSION;
			}
		} else {
			// On failure every field is zero; InitDataTransferPacket's builder checks isSuccessful
			// and so never copies these zeros.
			productId[0] = 0;
			productId[1] = LEVEL_0;
			vendorId = LEVEL_0;
			hardwareVersion = LEVEL_0;
			modelNumber[0] = LEVEL_0;
			modelNumber[1] = LEVEL_0;
			deviceCapabilities[0] = LEVEL_0;
			deviceCapabilities[1] = LEVEL_0;
			bootloaderVersion[0] = LEVEL_0;
			bootloaderVersion[1] = LEVEL_0;
			bootloaderVersion[2] = LEVEL_0;
			bootloaderVersion[3] = LEVEL_0;
			wahooBluePlatform = 0;
		}
	}

	@Override
	public String toString() {
		return "FCPR_ReadDeviceInfoPacket [productId=" + Arrays.toString(productId)
				+ ", vendorId=" + vendorId 
				+ ", hardwareVersion=" + hardwareVersion 
				+ ", modelNumber=" + Arrays.toString(modelNumber)
				+ ", deviceCapabilities="  + Arrays.toString(deviceCapabilities)
				+ ", bootloaderVersion=" + Arrays.toString(bootloaderVersion)
				+ ", wahooBluePlatform=" + wahooBluePlatform
				+ ", successfull()=" + isSuccessful() + "]";
	}
	
	//
	// Packet builders
	//
	
	public static byte[] buildRequest() {
		byte[] request = new byte[3];
		request[0] = FcpOpCode.READ_DEVICE_INFO.getCode();
		// VERIFY_CODE is written low byte first, so 0xFCEE is sent as EE FC after the opcode.
		request[1] = (byte) (VERIFY_CODE & 0x00FF);
		request[2] = (byte) ((VERIFY_CODE & 0xFF00) >> 8);
		return request;
	}
	
	//
	// Getters 
	//
	
	public byte getProductId(int index) {
		return productId[index];
	}

	public byte getVendorId() {
		return vendorId;
	}

	public byte getHardwareVersion() {
		return hardwareVersion;
	}

	public byte getModelNumber(int index) {
		return modelNumber[index];
	}

	public byte getDeviceCapability(int index) {
		return deviceCapabilities[index];
	}

	public byte getBootloaderVersion(int index) {
		return bootloaderVersion[index];
	}

	public byte getWahooBluePlatform() {
		return wahooBluePlatform;
	}
	
}
