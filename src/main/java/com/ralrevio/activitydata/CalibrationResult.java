/*
 * Outcomes of a calibration request; only SUCCESS counts as success.
 */
package com.ralrevio.activitydata;

public enum CalibrationResult {
	BUSY,
	CONNECTION_ERROR,
	DEVICE_ERROR,
	SUCCESS,
	TIMEOUT,
	USER_CANCELLED;
	
	public boolean isSuccess() {
		return (this == SUCCESS);
	}

}
