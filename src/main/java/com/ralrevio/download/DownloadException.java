package com.ralrevio.download;

/**
 * An exceptional downloading state
 * 
 */
class DownloadException extends Exception 
{
	/**
	 * Has no fields or message, so it carries nothing beyond its type.
	 */
	private static final long serialVersionUID = 1L;
}
