package com.ralrevio.display;

/**
 * Callback to receive the positive/negative responses from a user on a dialog.
 * Depending on the dialog style, neither callback may be invoked if the user
 * dismisses the dialog by touching outside.
 * 
 */
public abstract class DialogCallback {
	/**
	 * User accepted the dialog
	 */
	public abstract void onPositive();

	/**
	 * User rejected the dialog
	 */
	public void onNegative() {
		// default implementation
	}
}
