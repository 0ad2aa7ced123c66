package com.ralrevio.display;

/**
 * Callback to receive the result of a dialog.
 * 
 */
public interface TextResultCallback {
	/**
	 * Notification that text has been entered in response to a dialog.
	 */
	public void onTextEntered(String text);
}
