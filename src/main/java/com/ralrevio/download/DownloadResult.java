package com.ralrevio.download;

/**
 * Denotes whether or not a file download was able to start.
 * 
 */
public enum DownloadResult 
{
	/** The download has started successfully */
	SUCCESS, 
	
	/** A download is already in progress, try again later */
	DOWNLOAD_IN_PROGRESS,
	
	/** An I/O error occurred trying to perform pre-download setup */
	FILE_ERROR,
	
	/** The URL that was passed in was not valid */
	INVALID_URL_ERROR;
	
	/**
	 * Checks if the download was successful
	 * @return true if successful, false otherwise
	 */
	public boolean isSuccess()
	{
		// Only SUCCESS counts; every other constant means the download did not start.
		return this == SUCCESS;
	}
}
