package com.ralrevio.download;

/**
 * An interface for receiving asynchronous notifications from a string
 * downloader when the status of the download changes.
 * 
 */
public interface StringDownloadCallback 
{
	/**
	 * Invoked to notify the calling thread that a string has been downloaded.
	 * Callbacks are executed on the same thread that created the originating 
	 * {@link StringDownloader} object.
	 * 
	 * @param downloader the originating downloader object
	 * @param response the String representation of the response
	 */
	public void onComplete(StringDownloader downloader, String response);
	
	/**
	 * Invoked to notify the caller thread that an error has occurred during
	 * download.
	 * 
	 * @param downloader the originating downloader object
	 * @param error the error type
	 */
	public void onFailed(StringDownloader downloader, DownloadError error);
	
	/**
	 * Invoked to notify the caller thread that downloading has progressed.
	 * 
	 * @param downloader the originating downloader object
	 * @param progress the progress of this download
	 */
	public void onProgressChanged(StringDownloader downloader, int progress);
}
