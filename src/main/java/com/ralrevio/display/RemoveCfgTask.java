package com.ralrevio.display;

import android.os.AsyncTask;

import com.ralrevio.display2.DisplayPage;

/**
 * Renders a display page's preview image off the UI thread
 * 
 */
class RemoveCfgTask extends AsyncTask<Void, Void, Void>
{
	final PagesAdapter owner;
	
	/**
	 * The display page to render
	 */
	final DisplayPage page;
	
	RemoveCfgTask(PagesAdapter aOwner, DisplayPage aPage)
	{
		super();
		owner = aOwner;
		page = aPage;
	}
	
	@Override
	protected Void doInBackground(Void... params) 
	{
		// Runs on a background thread, so renderPageBitmap must not touch views.
		owner.renderPageBitmap(page);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) 
	{
		// Runs on the UI thread after the render, so the list is updated there.
		owner.notifyDataSetChanged();
		// The page leaves the loading set only after the list update has been requested.
		owner.pagesLoading.remove(page);
	}
}
