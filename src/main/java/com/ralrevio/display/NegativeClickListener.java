/*
 * Relays a negative button press to the dialog callback; with a null callback the button only
 * closes the dialog.
 */
package com.ralrevio.display;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {

	final DialogCallback callback;

	NegativeClickListener(DialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			callback.onNegative();
		}
	}
}
