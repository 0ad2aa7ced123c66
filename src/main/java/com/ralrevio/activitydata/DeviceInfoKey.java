package com.ralrevio.activitydata;

/**
 * This is the enum that describes the types of information that can be obtained from a remote device.
 * 
 */
public enum DeviceInfoKey {
	/** Firmware Revision */
	FIRMWARE_REVISION,
	/** Hardware Revision */
	HARDWARE_REVISION,
	/** Manufacturer Name */
	MANUFACTURER_NAME,
	/** Model Number */
	MODEL_NUMBER,
	/**
	 * Entries from this point on carry no doc text. Query isSupported before getInfo.
	 */
	SOFTWARE_REVISION,
	SYSTEM_ID,
	DEVICE_NAME,
	SERIAL_NUMBER
}
