package com.ralrevio.download;

import android.content.Context;
import android.os.Handler;

import com.ralrevio.logging.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An asynchronous download request for downloading a file from a web
 * server.
 * 
 */
public class FileDownloader 
{	
	private static final String LOG_TAG = "AsyncFileDownload";
	
	static final Logger LOG = new Logger(LOG_TAG);
	
	/** The handler that will be used to post runnables to the main thread */
	final Handler handler = new Handler();

	/** The URL to download the file from */
	private final String url;
	
	/** The file to write to */
	final File file;
	
	/** Used to create the output stream */
	private final Context context;
	
	/** The URL download task */
	private final DownloadTaskHolder taskHolder = new DownloadTaskHolder();
		
	/** Used to handle events from the download task */
	private final DownloadListener listener = new FileDownloadListener(this);
	
	/** The callback for when the file download is finished */
	final FileDownloadCallback callback;
	
	/**
	 * Creates a new asynchronous download request.
	 *
	 * @param aUrl the url to download the file from.
	 * @param aOutputFile the file to write to.
	 * @param aContext used to create the output stream.
	 * @param aCallback used to notify the calling thread when the
	 * 					file download is finished.
	 */
	public FileDownloader(String aUrl, File aOutputFile, Context aContext, FileDownloadCallback aCallback)
	{
		url = aUrl;
		file = aOutputFile;
		context = aContext;
		callback = aCallback;
	}
	
	/**
	 * Begins the file download.
	 * 
	 * @return the result of the attempt to start the download
	 */
	public DownloadResult start()
	{		
		// Any old file is removed first so no earlier content is left when the new download
		// writes.
		if (file.exists())
		{
			LOG.debug("begin deleting", file);
			file.delete();
		}
		
		try
		{
			// The parent is assumed to be non-null; a bare file name with no directory would throw
			// here. The result of mkdirs is not checked, so a failure shows up as an IOException
			// from createNewFile.
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
		catch (IOException ex)
		{
			LOG.error("begin create file FAILED", ex.getMessage());
			ex.printStackTrace();
			// File errors are returned as a DownloadResult and are not reported through the
			// callback.
			return DownloadResult.FILE_ERROR;
		}
		
		try
		{
			OutputStream output = new BufferedOutputStream(new FileOutputStream(file));
			Downloader task = new Downloader(url, output, context, listener);
			
			// The task is published under the holder's lock so cancel() on another thread sees the
			// latest task.
			synchronized(taskHolder)
			{
				taskHolder.task = task;
			}
			
			// A second start() replaces the held task, so cancel() then only reaches the newest
			// one.
			return task.start();
		}
		catch (FileNotFoundException ex)
		{
			LOG.error("begin open output stream FAILED", ex.getMessage());
			ex.printStackTrace();
			return DownloadResult.FILE_ERROR;
		}
	}
		
    /**
     * Cancels the current download task, if there is one
     */
	public void cancel() 
	{
		LOG.debug("cancel");
		
		Downloader task = null;
		
		// The reference is copied under the lock and cancel is called outside it, so the lock is
		// never held while the task runs.
		synchronized (taskHolder)
		{
			task = taskHolder.task;
		}
		
		if (task != null)
		{
			task.cancel();
		}
	}
}
