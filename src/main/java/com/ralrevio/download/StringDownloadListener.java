/*
 * Relays Downloader events to the owning StringDownloader's callback by posting runnables to the
 * owner's handler. Only completion does work before posting: it turns the buffered response bytes
 * into a string on the calling thread. Cancellation is only logged, so no callback is ever told
 * about a cancel.
 */
package com.ralrevio.download;

import java.io.ByteArrayOutputStream;

/**
 * Handles events from the URL download task.
 * 
 */
class StringDownloadListener implements DownloadListener 
{
	/** The parent downloader */
	final StringDownloader owner;
	
	/**
	 * Creates a new listener for a parent downloader
	 * @param aOwner parent downloader
	 */
	StringDownloadListener(StringDownloader aOwner)
	{
		super();
		owner = aOwner;
	}
	
	@Override
	public void onDownloadProgressChanged(Downloader downloader, int progress) 
	{
		StringDownloader.LOG.debug("<< onDownloadProgressChanged", progress);

		owner.handler.post(new StringProgressCallback(this, progress));
	}

	@Override
	public void onDownloadFailed(Downloader downloader, DownloadError error) 
	{
		StringDownloader.LOG.error("<< onDownloadFailed", error);
		owner.handler.post(new StringErrorCallback(this, error));
	}

	@Override
	public void onDownloadComplete(Downloader downloader) 
	{
		StringDownloader.LOG.debug("<< onDownloadComplete");	
		
		// The cast holds because StringDownloader always builds its Downloader around a
		// ByteArrayOutputStream.
		ByteArrayOutputStream output = (ByteArrayOutputStream) downloader.getOutput();
		
		// Decodes with the platform default charset; no charset from the response is applied.
		String stringResponse = new String(output.toByteArray());
		
		owner.handler.post(new StringCompleteCallback(this, stringResponse));
	}
	
	@Override
	public void onDownloadCancelComplete(Downloader downloader) 
	{
		StringDownloader.LOG.debug("<< onDownloadCancelComplete");
	}
}
