/*
 * Forwards the tapped row's position to the callback, then dismisses the list dialog.
 */
package com.ralrevio.display;

import android.content.DialogInterface;

final class ListItemClickListener implements DialogInterface.OnClickListener {

	final ItemIndexCallback callback;

	ListItemClickListener(ItemIndexCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onIndexSelected(which);
		dialog.dismiss();
	}
}
