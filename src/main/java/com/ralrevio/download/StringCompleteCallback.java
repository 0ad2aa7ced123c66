package com.ralrevio.download;

/**
 * A Runnable to call the onComplete() result method on
 * the main thread.
 * 
 */
class StringCompleteCallback implements Runnable 
{
	/** The parent event listener */
	final StringDownloadListener owner;
	
	/** The response string */
	final String text;
	
	/**
	 * Create a new Runnable to call onComplete() for the specified
	 * listener.
	 * @param aOwner the parent listener
	 * @param aText the response string
	 */
	StringCompleteCallback(StringDownloadListener aOwner, String aText)
	{
		super();
		owner = aOwner;
		text = aText;
	}
	
	@Override
	public void run() 
	{
		// The text was decoded on the download thread; only the delivery happens on the handler's
		// thread.
		owner.owner.callback.onComplete(owner.owner, text);
	}
}
