package com.ralrevio.download;

/**
 * A Runnable to call the onProgressChanged() result method on
 * the main thread.
 * 
 */
class FileProgressCallback implements Runnable 
{
	/** The parent event listener */
	final FileDownloadListener owner;
	
	/** The progress of the download */
	final int progress;
	
	/**
	 * Create a new Runnable to call onProgressChanged() for the specified
	 * listener.
	 * @param aOwner the parent listener
	 * @param aProgress the progress of the download
	 */
	FileProgressCallback(FileDownloadListener aOwner, int aProgress)
	{
		super();
		owner = aOwner;
		progress = aProgress;
	}
	
	@Override
	public void run() 
	{
		// Runs on the handler's thread, and the FileDownloader is the one reported as the source.
		owner.owner.callback.onProgressChanged(owner.owner, progress);
	}
}
