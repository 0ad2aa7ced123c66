package com.ralrevio.activitydata;

/**
 * ordinal() follows this alphabetical order, so inserting a constant shifts the ordinals of those
 * after it.
 */
public enum ActivityDownloadResult {

	/**
	 * Another activity download is in progress.
	 */
	ACTIVITY_DOWNLOAD_IN_PROGRESS,

	BUSY,

	/**
	 * Connection loss during download.
	 */
	CONNECTION_ERROR,

	/**
	 * Could not decode in any way.
	 */
	DECODING_ERROR,

	DEVICE_ERROR,

	OUT_OF_SEQUENCE_ERROR,

	SUCCESS,

	/**
	 * Another summary download is in progress.
	 */
	SUMMARY_DOWNLOAD_IN_PROGRESS,

	TIMEOUT,

	/**
	 * Expected one activity, but saw another.
	 */
	UNEXPECTED_ACTIVITY,

	/**
	 * Wrong format data received.
	 */
	UNRECOGNIZED_FORMAT,

	/**
	 * User initiated cancel.
	 */
	USER_CANCELLED;

	/**
	 * @return true iff this result was success.
	 */
	public boolean isSuccess() {
		// Only SUCCESS counts as success. Every other constant, including BUSY and TIMEOUT, makes
		// this return false.
		return this == SUCCESS;
	}

}
