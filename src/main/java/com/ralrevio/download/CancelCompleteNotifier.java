package com.ralrevio.download;

/**
 * A Runnable to notify the UI thread when a download has been canceled
 * 
 */
class CancelCompleteNotifier implements Runnable 
{
	/** The parent download worker */
	final DownloadTask owner;
	
	/**
	 * Creates a Runnable that will notify the download listener 
	 * of a canceled download
	 * @param aOwner the parent download worker
	 */
	CancelCompleteNotifier(DownloadTask aOwner)
	{
		super();
		owner = aOwner;
	}
	
	@Override
	public void run() 
	{
		// Only the Downloader is passed; a cancel carries no error or progress value.
		owner.owner.listener.onDownloadCancelComplete(owner.owner);
	}
}
