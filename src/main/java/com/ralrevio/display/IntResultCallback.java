package com.ralrevio.display;

/**
 * Callback to receive the result of a dialog.
 * 
 */
public interface IntResultCallback {
	/**
	 * Notification that an integer has been entered in response to a dialog.
	 */
	public void onIntEntered(int result);
}
