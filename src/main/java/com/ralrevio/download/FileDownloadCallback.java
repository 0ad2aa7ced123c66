package com.ralrevio.download;

import java.io.File;

/**
 * An interface for receiving asynchronous notifications from a file
 * downloader about the status of the download.
 *
 */
public interface FileDownloadCallback 
{
	/**
	 * Invoked to notify the calling thread that a file has been
	 * downloaded. Callbacks are
	 * executed on the same thread that created the originating 
	 * FileDownloader object.
	 * 
	 * @param downloader the originating downloader object
	 * @param file the file that was downloaded and saved
	 */
	public void onComplete(FileDownloader downloader, File file);
	
	/**
	 * Invoked to notify the calling thread that an error occurred
	 * downloading or saving a file. Callbacks are
	 * executed on the same thread that created the originating 
	 * FileDownloader object.
	 * 
	 * @param downloader the originating downloader object
	 * @param error the error type
	 */
	public void onFailed(FileDownloader downloader, DownloadError error);
	
	/**
	 * Invoked to notify the calling thread that the download or
	 * save progress has changed. Callbacks are
	 * executed on the same thread that created the originating 
	 * FileDownloader object.
	 * 
	 * @param downloader the originating downloader object
	 * @param progress the progress of the download
	 */
	public void onProgressChanged(FileDownloader downloader, int progress);
}
