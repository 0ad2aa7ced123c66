/*
 * Outcomes of loadProfile; isSuccess holds only for SUCCESS.
 */
package com.ralrevio.activitydata;

public enum LoadResult {
	BUSY,
	CONFIG_ERROR,
	DEVICE_ERROR,
	LOAD_ALREADY_IN_PROGRESS,
	SUCCESS,
	TIMEOUT,
	CONNECTION_ERROR;
	
	public boolean isSuccess() {
		return (this == SUCCESS);
	}

}
