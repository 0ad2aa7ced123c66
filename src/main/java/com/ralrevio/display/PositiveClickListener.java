/*
 * Relays a positive button press to the dialog callback; with a null callback the button only
 * closes the dialog.
 */
package com.ralrevio.display;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {

	final DialogCallback callback;

	PositiveClickListener(DialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			callback.onPositive();
		}
	}
}
