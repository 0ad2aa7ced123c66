package com.ralrevio.download;

import android.content.Context;
import android.os.Handler;

import com.ralrevio.logging.Logger;

import java.io.ByteArrayOutputStream;

/**
 * An asynchronous download request for downloading a string from a web
 * server.
 *
 */
public class StringDownloader 
{
	private static final String LOG_TAG = "AsyncStringDownload";
	
	static final Logger LOG = new Logger(LOG_TAG);

	/** The handler that will be used to post runnables to the main thread */
	final Handler handler = new Handler();
	
	/** The URL download task */
	private final Downloader task;
		
	/** Used to handle events from the download task */
	private final DownloadListener listener = new StringDownloadListener(this);
	
	/** The callback for when the string download is finished */
	final StringDownloadCallback callback;
	
	/**
	 * Constructs a new {@link StringDownloader} object to download
	 * from a URL.
	 * 
	 * @param aUrl the url to download from.
	 * @param aContext used to create the output stream.
	 * @param aCallback used to notify the calling thread when the
	 * 					download is finished.
	 */
	public StringDownloader(String aUrl, Context aContext, StringDownloadCallback aCallback)
	{
		// The callback is set before the task is built, because the listener refers back to this
		// object.
		callback = aCallback;
		
		// The whole response is held in memory, so large bodies grow this buffer without limit.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Built once in the constructor, so every start() and cancel() acts on this one
		// Downloader.
		task = new Downloader(aUrl, output, aContext, listener);
	}
	
	/**
	 * Begins the URL download
	 * @return the initial status of the request (success/fail)
	 */
	public DownloadResult start()
	{
		LOG.debug("begin");
		
		return task.start();
	}
	
    /**
     * Notifies the executor that this request should be cancelled
     */
	public void cancel() 
	{
		LOG.debug("cancel");
		task.cancel();
	}
}
