package com.ralrevio.download;

/**
 * A Runnable to call the onProgressChanged() result method on
 * the main thread.
 * 
 */
class StringProgressCallback implements Runnable 
{
	/** The parent event listener */
	final StringDownloadListener owner;
	
	/** The progress of the download */
	final int progress;
	
	/**
	 * Create a new Runnable to call onProgressChanged() for the specified
	 * listener.
	 * @param aOwner the parent listener
	 * @param aProgress the progress of the download
	 */
	StringProgressCallback(StringDownloadListener aOwner, int aProgress)
	{
		super();
		owner = aOwner;
		progress = aProgress;
	}
	
	@Override
	public void run() 
	{
		// Runs on the StringDownloader's handler thread and passes the progress captured when it
		// was posted.
		owner.owner.callback.onProgressChanged(owner.owner, progress);
	}
}
