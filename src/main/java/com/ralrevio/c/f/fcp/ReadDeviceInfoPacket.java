/*
 * Decodes the device-information reply into fixed fields, copying bytes in wire order without
 * combining multi-byte fields into numbers. The platform byte is optional and gets a default when
 * the reply is short.
 */
package com.ralrevio.c.f.fcp;

import com.ralrevio.packet.PacketType;

import java.util.Arrays;

/**
 * Decode the Read Device Info packet
 */
public class ReadDeviceInfoPacket extends FcpPacket {

	protected static final byte DEFAULT_PLATFORM = 2;
	
	private final byte[] productId = new byte[2];
	private final byte vendorId;
	private final byte hardwareVersion;
	private final byte[] modelNumber = new byte[2];
	private final byte[] deviceCapabilities = new byte[2];
	private final byte[] bootloaderVersion = new byte[4];
	private final byte wahooBluePlatform;
	
	/**
	 * The payload must hold at least 12 bytes. A shorter one throws ArrayIndexOutOfBoundsException
	 * before the object is built.
	 */
	public ReadDeviceInfoPacket(byte[] payload) {
		super(PacketType.FCP_ReadDeviceInfoPacket);
		
		// Layout: bytes 0–1 product id, 2 vendor, 3 hardware version, 4–5 model, 6–7 capabilities,
		// and 8–11 bootloader version.
		this.productId[0] = payload[0];
		this.productId[1] = payload[1];
		this.vendorId = payload[2]; 
		this.hardwareVersion = payload[3];
		this.modelNumber[0] = payload[4];
		this.modelNumber[1] = payload[5];
		this.deviceCapabilities[0] = payload[6];
		this.deviceCapabilities[1] = payload[7];
		this.bootloaderVersion[0] = payload[8];
		this.bootloaderVersion[1] = payload[9];
		this.bootloaderVersion[2] = payload[10];
		this.bootloaderVersion[3] = payload[11];

		// A 12-byte payload has no platform byte, so the field falls back to DEFAULT_PLATFORM, 2.
		// A 13-byte or longer payload uses byte 12.
		if (payload.length > 12) {
			this.wahooBluePlatform = payload[12];
		}
		else {
			this.wahooBluePlatform = DEFAULT_PLATFORM;
		}
	}
	
	/**
	 * Arrays.toString prints each byte signed, so 0xff appears as -1.
	 */
	@Override
	public String toString() {
		return "FCP_ReadDeviceInfoPacket [productId=" + Arrays.toString(productId) + ", vendorId=" + vendorId
				+ ", hardwareVersion=" + hardwareVersion + ", modelNumber=" + Arrays.toString(modelNumber)
				+ ", deviceCapabilities=" + Arrays.toString(deviceCapabilities) + ", bootloaderVersion="
				+ Arrays.toString(bootloaderVersion) + ", wahooBluePlatform=" + wahooBluePlatform + "]";
	}
}
