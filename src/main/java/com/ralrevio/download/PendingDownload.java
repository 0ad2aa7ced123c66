package com.ralrevio.download;

/**
 * A download together with whether it is running
 * 
 */
final class PendingDownload 
{
	/**
	 * Whether this download is running
	 */
	boolean running;
	
	/**
	 * The download task
	 */
	final Downloader download;
	
	/**
	 * Creates a new download task
	 * @param aDownload the download this refers to
	 */
	PendingDownload(Downloader aDownload)
	{
		// running is left false, so a new PendingDownload is never marked as running.
		super();
		download = aDownload;
	}
}
