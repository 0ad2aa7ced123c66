package com.ralrevio.download;

/**
 * A Runnable to call the onFailed() result method on
 * the main thread.
 * 
 */
class FileErrorCallback implements Runnable 
{
	/** The parent event listener */
	final FileDownloadListener owner;
	
	/** The error of the download */
	final DownloadError error;
	
	/**
	 * Create a new Runnable to call onFailed() for the specified
	 * listener.
	 * @param aOwner the parent listener
	 * @param aError the error of the download
	 */
	FileErrorCallback(FileDownloadListener aOwner, DownloadError aError)
	{
		super();
		owner = aOwner;
		error = aError;
	}
	
	@Override
	public void run() 
	{
		// Runs after the output file has already been deleted by the listener.
		owner.owner.callback.onFailed(owner.owner, error);
	}
}
