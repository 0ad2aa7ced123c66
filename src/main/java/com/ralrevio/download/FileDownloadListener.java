package com.ralrevio.download;

/**
 * Handles events from the URL download task.
 * 
 */
class FileDownloadListener implements DownloadListener 
{
	/** The parent downloader */
	final FileDownloader owner;
	
	/**
	 * Creates a new listener for a parent downloader
	 * @param aOwner parent downloader
	 */
	FileDownloadListener(FileDownloader aOwner)
	{
		super();
		owner = aOwner;
	}
	
	@Override
	public void onDownloadProgressChanged(Downloader downloader, int progress) 
	{
		FileDownloader.LOG.debug("<< onDownloadProgressChanged", progress);

		// Listener events come from the download thread; each one is re-posted through the owner's
		// handler to reach the callback's thread.
		owner.handler.post(new FileProgressCallback(this, progress));
	}

	@Override
	public void onDownloadFailed(Downloader downloader, DownloadError error) 
	{
		FileDownloader.LOG.debug("<< onDownloadFailed", error);
		
		// Delete the file on error
		owner.file.delete();
		
		owner.handler.post(new FileErrorCallback(this, error));
	}

	@Override
	public void onDownloadComplete(Downloader downloader) 
	{
		FileDownloader.LOG.debug("<< onDownloadComplete");
		
		owner.handler.post(new FileCompleteCallback(this));
	}
	
	@Override
	public void onDownloadCancelComplete(Downloader downloader) 
	{
		FileDownloader.LOG.debug("<< onDownloadCancelComplete");
		
		// A cancel deletes the file and posts nothing, so the callback gets no notice of a cancel.
		owner.file.delete();
	}
}
