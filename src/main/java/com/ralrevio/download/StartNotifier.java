package com.ralrevio.download;

/**
 * A Runnable to notify a UI thread when a download is started
 * 
 */
class StartNotifier implements Runnable 
{
	/** The parent download worker */
	final DownloadTask owner;
	
	/**
	 * Creates a Runnable that will notify the download listener 
	 * that a download was started
	 * @param aOwner the parent download worker
	 */
	StartNotifier(DownloadTask aOwner)
	{
		super();
		owner = aOwner;
	}

	@Override
	public void run() 
	{
		// A start is reported as a progress change of 0, so listeners see no separate start event.
		owner.owner.listener.onDownloadProgressChanged(owner.owner, 0);
	}
}
