package com.ralrevio.download;

/**
 * Notifies the calling thread that the download is complete or has failed, and
 * the UI thread if progress has occurred
 * 
 */
public interface DownloadListener 
{
	/**
	 * Notify the UI thread that this download has made progress
	 * @param downloader the originating {@link Downloader} object
	 * @param progress the progress of the download
	 */
	public void onDownloadProgressChanged(Downloader downloader, int progress);
	
	/**
	 * Notifies the UI thread that on error has occurred during the download
	 * @param downloader the originating {@link Downloader} object
	 * @param error an enum denoting the type of error
	 */
	public void onDownloadFailed(Downloader downloader, DownloadError error);
	
	/**
	 * Notifies the caller thread that is download is complete
	 * @param downloader the originating {@link Downloader} object
	 */
	public void onDownloadComplete(Downloader downloader);
	
	/**
	 * Notifies the caller thread that this download has been cancelled
	 * @param downloader the originating {@link Downloader} object
	 */
	public void onDownloadCancelComplete(Downloader downloader);
}
