package com.ralrevio.download;

/**
 * A Runnable to notify the UI thread of download progress
 * 
 */
class ProgressNotifier implements Runnable 
{
	/** The parent download worker */
	final DownloadTask owner;
	
	/** The download progress */
	final int progress;
	
	/**
	 * Creates a Runnable that will notify the download listener 
	 * of download progress
	 * @param aOwner the parent download worker
	 * @param aProgress the download progress
	 */
	ProgressNotifier(DownloadTask aOwner, int aProgress)
	{
		super();
		owner = aOwner;
		// Captured when the notifier is built, so a later progress change does not alter what this
		// runnable reports.
		progress = aProgress;
	}

	@Override
	public void run() 
	{
		// Reports the value captured at construction, even if the download has moved on by the
		// time this runs.
		owner.owner.listener.onDownloadProgressChanged(owner.owner, progress);
	}
}
