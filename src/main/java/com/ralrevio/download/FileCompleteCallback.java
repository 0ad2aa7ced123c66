package com.ralrevio.download;

/**
 * A Runnable to call the onComplete() result method on
 * the main thread.
 * 
 */
class FileCompleteCallback implements Runnable 
{
	/** The parent event listener */
	final FileDownloadListener owner;
	
	/**
	 * Create a new Runnable to call onComplete() for the specified
	 * listener.
	 * @param aOwner the parent listener
	 */
	FileCompleteCallback(FileDownloadListener aOwner)
	{
		super();
		owner = aOwner;
	}
	
	@Override
	public void run() 
	{
		// Passes the same File given to the constructor, now holding the downloaded bytes.
		owner.owner.callback.onComplete(owner.owner, owner.owner.file);
	}
}
