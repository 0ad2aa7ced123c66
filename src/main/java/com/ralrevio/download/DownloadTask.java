/*
 * Runs one HTTP GET on an AsyncTask worker and streams the body into the owning Downloader's
 * output stream. Every listener notification (start, progress, completion, server error,
 * connection error, cancel) is posted as a Runnable through the owner's handler rather than called
 * directly. The owner's wake lock is acquired in onPreExecute and released in onPostExecute or
 * onCancelled.
 */
package com.ralrevio.download;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask extends AsyncTask<URL, Void, Void> {
	
	final Downloader owner;
	
	/**
	 * 
	 * @param owner
	 */
	DownloadTask(Downloader owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(URL... params) {
		Downloader.log.debug("doInBackground");
		HttpURLConnection connection = null;
		InputStream input = null;
		try {
			URL url = params[0];
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			
			// Cancellation is checked after each blocking step. Throwing DownloadException jumps
			// to a catch that only logs, so a cancel is never reported as an error.
			if (isCancelled()) throw new DownloadException();
			
			// expect HTTP 200 OK
			int responseCode = connection.getResponseCode();
			
			if (isCancelled()) throw new DownloadException();
			
			// A non-200 response posts a server error and returns; the finally block still closes
			// the streams and connection.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				final String responseMessage = connection.getResponseMessage();
				Downloader.log.error("doInBackground invalid response code", responseCode, responseMessage, url);
				owner.handler.post(new ServerErrorNotifier(this));
				return null;
			}

			// notify started
			reportProgress(0);
			
			// download the file
			int fileLength = connection.getContentLength();
			input = connection.getInputStream();
			byte data[] = new byte[4096];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {

				if (isCancelled()) throw new DownloadException();
				
				// total is a long, so total * 100 cannot overflow. For example, 3000 of 12000
				// bytes reports 25. When the length is unknown (-1), only the initial 0 is
				// reported.
				total += count;
				// notify progress
				if (fileLength > 0) // only if total length is known
					reportProgress((int) (total * 100 / fileLength));
				owner.output.write(data, 0, count);
			}
			
			if (isCancelled()) throw new DownloadException();
			
			Downloader.log.debug("doInBackground download complete");
			owner.handler.post(new CompletionNotifier(this));
		} 
		catch (DownloadException e) {
			Downloader.log.warn("doInBackground download cancelled");
		}
		catch (IOException e) {
			Downloader.log.error("doInBackground", e.getMessage());
			e.printStackTrace();
			// An I/O failure that follows a cancel is not reported as a connection error, because
			// the cancel notification below covers it.
			if (!isCancelled()) owner.handler.post(new ConnectionErrorNotifier(this));
		}
		finally {
			Downloader.log.debug("doInBackground closing");
			if (input != null) {
				try {
					input.close();
				} catch (IOException ignored) {
					Downloader.log.error("doInBackground close input error", ignored.getMessage());
					ignored.printStackTrace();
				}
			}
			try {
				// The output is closed on every path, so a Downloader's stream is finished once
				// the task ends.
				if (owner.output != null) owner.output.close();
			} catch (IOException ignored) {
				Downloader.log.error("doInBackground close output error", ignored.getMessage());
				ignored.printStackTrace();
			}
			if (connection != null) 
				connection.disconnect();
		}
		
		// Posted after cleanup, so the listener hears of the cancel only once the streams are
		// closed.
		if (isCancelled()) owner.handler.post(new CancelCompleteNotifier(this));
		
		return null;
	}
	
	private void reportProgress(int progress) {
		owner.handler.post(new ProgressNotifier(this, progress));
	}
	
	@Override
	protected void onPreExecute() {
		Downloader.log.debug("onPreExecute");
		super.onPreExecute();
		// A partial wake lock keeps the CPU running for the whole download while the screen is
		// off.
		owner.wakeLock.acquire();
		owner.handler.post(new StartNotifier(this));
	}
	
    @Override
    protected void onPostExecute(Void result) {
    	Downloader.log.debug("onPostExecute");
        onDownloadFinished(result);
    }

    // a cancelled task gets onCancelled instead of onPostExecute
    @Override
    protected void onCancelled() {
        owner.wakeLock.release();
    }

    protected void onDownloadFinished(Void result) {
        owner.wakeLock.release();
    }
	
}
