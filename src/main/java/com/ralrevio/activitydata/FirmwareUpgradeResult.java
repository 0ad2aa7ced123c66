/*
 * Outcomes of a firmware upgrade attempt. isSuccess is true only for SUCCESS, so every other
 * value, BUSY and NOT_READY included, counts as failure.
 */
package com.ralrevio.activitydata;

/**
 *  Firmware upgrade result.
 */
public enum FirmwareUpgradeResult {
	BUSY,
	DEVICE_CONNECTION_ERROR,
	DEVICE_CRC_ERROR,
	DEVICE_ERROR,
	DEVICE_NO_DFU_MODE,
	DEVICE_TIMEOUT,
	DOWNLOAD_CONNECTION_ERROR,
	DOWNLOAD_SERVER_ERROR,
	ENCRYPTED_NOT_SUPPORTED,
	FIRMWARE_MISSING_ERROR,
	FIRMWARE_PARSE_ERROR,
	FIRMWARE_UPGRADE_NOT_SUPPORTED,
	INVALID_TARGET_LOCATION_AB,
	NOT_READY,
	SUCCESS,
	UNRECOGNIZED_DEVICE,
	UPGRADE_ALREADY_IN_PROGRESS,
	USER_CANCELLED,
	;

	public boolean isSuccess() {
		return (this == SUCCESS);
	}
	
}
