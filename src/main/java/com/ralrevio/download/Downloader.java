/*
 * Public entry point for one asynchronous HTTP download into a stream the caller supplies. It owns
 * a single DownloadTask, a Handler for callbacks, a partial wake lock and the listener, and the
 * task reads these package-private fields directly. start checks the URL and launches the task at
 * most once; cancel asks the task to stop.
 */
package com.ralrevio.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PowerManager;

import com.ralrevio.logging.Logger;

import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Async HTTP File Downloader
 * 
 */
public class Downloader {
	private static final String TAG = "AsyncDownload";
	static final Logger log = new Logger(TAG);

	/**
	 * A Handler built with no arguments binds to the constructing thread's Looper, so callbacks
	 * run on the thread that created the Downloader.
	 */
	final Handler handler = new Handler();

	private final PendingDownload state = new PendingDownload(this);
	private final AsyncTask<URL, Void, Void> downloadTask = new DownloadTask(this);

	private final String url;
	final OutputStream output;
	final PowerManager.WakeLock wakeLock;
	final DownloadListener listener;

	public Downloader(String url, OutputStream output, Context context, DownloadListener listener) {
		this.url = url;
		this.output = output;
		this.listener = listener;
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
	}

	/**
	 * Starts the asynchronous download.
	 * Notifies listener via callbacks.
	 */
	public DownloadResult start() {
		
		URL url = null;
		try {
			url = new URL(this.url);
		} catch (MalformedURLException e) {
			log.error("begin", e.getMessage());
			e.printStackTrace();
			// A malformed URL is reported through the return value only; no listener callback
			// fires.
			return DownloadResult.INVALID_URL_ERROR;
		}
		
		// The running flag is checked and set under the state lock, so two concurrent start calls
		// launch the task only once.
		synchronized (state) {
			if (!state.running) {
				log.debug("begin starting download", this.url);
				downloadTask.execute(url);
				state.running = true;
				return DownloadResult.SUCCESS;
			} else {
				log.error("begin already started");
				return DownloadResult.DOWNLOAD_IN_PROGRESS;
			}
		}
	}
	
	/**
	 * Cancels a pending download.
	 */
	public void cancel() {
		log.debug("cancel");
		// cancel(true) may interrupt the worker; the task then posts a cancel notification instead
		// of a completion.
		downloadTask.cancel(true);
	}
	
	/**
	 * 
	 * @return the Downloader output stream
	 */
	public OutputStream getOutput() {
		return output;
	}
	
	/**
	 * 
	 * @return the URL being downloaded
	 */
	public String getUrl() {
		return url;
	}
}
