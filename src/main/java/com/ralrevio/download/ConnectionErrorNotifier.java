package com.ralrevio.download;

/**
 * A Runnable to notify the UI thread when an error occurred during download
 * 
 */
class ConnectionErrorNotifier implements Runnable 
{
	/** The parent download worker */
	final DownloadTask owner;
	
	/**
	 * Creates a Runnable that will notify the download listener
	 * of a connection error
	 * @param aOwner the parent download worker
	 */
	ConnectionErrorNotifier(DownloadTask aOwner)
	{
		super();
		// Kept so run() can reach the listener and the Downloader through owner.owner.
		owner = aOwner;
	}
	
	@Override
	public void run() 
	{
		// Runs on the thread that posted it, so the listener sees a connection failure on that
		// thread and not on the download thread.
		owner.owner.listener.onDownloadFailed(owner.owner, DownloadError.CONNECTION_ERROR);
	}
}
