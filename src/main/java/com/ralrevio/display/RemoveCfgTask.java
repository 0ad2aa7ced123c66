package com.ralrevio.display;

import android.os.AsyncTask;

import com.ralrevio.display2.DisplayPage;

/**
 * Removing a display page from a display cfg
 * 
 */
class RemoveCfgTask extends AsyncTask<Void, Void, Void>
{
	final PagesAdapter owner;
	
	/**
	 * The display page to remove
	 */
	final DisplayPage cfg;
	
	RemoveCfgTask(PagesAdapter aOwner, DisplayPage aCfg)
	{
		super();
		owner = aOwner;
		cfg = aCfg;
	}
	
	@Override
	protected Void doInBackground(Void... params) 
	{
		// Runs on a background thread, so removePageFromConfig must not touch views.
		PagesAdapter.removePageFromConfig(owner, cfg);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) 
	{
		// Runs on the UI thread after the removal, so the list is updated there.
		owner.notifyDataSetChanged();
		// The page leaves the loading set only after the list update has been requested.
		owner.pagesLoading.remove(cfg);
	}
}
