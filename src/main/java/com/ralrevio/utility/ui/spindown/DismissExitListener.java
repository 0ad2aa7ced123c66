/*
 * Negative-button handler for the spindown exit dialog. It only closes the dialog and leaves the
 * screen open.
 */
package com.ralrevio.utility.ui.spindown;

import android.content.DialogInterface;

class DismissExitListener implements DialogInterface.OnClickListener {

	final SpindownActivity activity;

	DismissExitListener(SpindownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
