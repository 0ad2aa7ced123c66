package com.ralrevio.download;

/**
 * A Runnable to call the onFailed() result method on
 * the main thread.
 * 
 */
class StringErrorCallback implements Runnable 
{
	/** The parent event listener */
	final StringDownloadListener owner;
	
	/** The error of the download */
	final DownloadError error;
	
	/**
	 * Create a new Runnable to call onFailed() for the specified
	 * listener.
	 * @param aOwner the parent listener
	 * @param aError the error of the download
	 */
	StringErrorCallback(StringDownloadListener aOwner, DownloadError aError)
	{
		super();
		owner = aOwner;
		error = aError;
	}
	
	@Override
	public void run() 
	{
		// Delivers the error captured when the failure was posted, on the handler's thread.
		owner.owner.callback.onFailed(owner.owner, error);
	}
}
