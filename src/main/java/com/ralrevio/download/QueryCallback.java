package com.ralrevio.download;

/**
 * Callback method for asynchronous Google Docs Query
 * Called on UI thread upon completion.
 * 
 */
public interface QueryCallback {
	/**
	 * 
	 * @param exists true, false or null upon error 
	 */
	public void onQueryResult(Boolean exists);
}
