package com.ralrevio.download;

/**
 * The type of a failed download.
 */
public enum DownloadError 
{
	/**
	 * Has no comment of its own; compared with CONNECTION_ERROR, which marks a failure while
	 * connecting.
	 */
	SERVER_ERROR, 
	
	/** An error occurred while connecting to the server */
	CONNECTION_ERROR
}
