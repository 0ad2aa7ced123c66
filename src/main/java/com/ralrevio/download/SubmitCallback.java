package com.ralrevio.download;

/**
 * Callback method for asynchronous Google Docs Form Submission
 * Called on UI thread upon completion.
 * 
 */
public interface SubmitCallback {
	/**
	 * 
	 * @param success true for http code 200, false otherwise
	 */
	public void onSubmitResult(boolean success);
}
