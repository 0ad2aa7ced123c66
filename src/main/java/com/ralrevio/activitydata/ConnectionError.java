package com.ralrevio.activitydata;

/**
 * The set of possible connection errors.
 *
 */
public enum ConnectionError {
	/**
	 * There was a connection ID mismatch.
	 */
	CONNECTION_ID_MISMATCH,
	
	/**
	 * There was an error on the device.
	 */
	DEVICE_ERROR,
	
	/**
	 * The connection timed out.
	 */
	TIMEOUT,
}
