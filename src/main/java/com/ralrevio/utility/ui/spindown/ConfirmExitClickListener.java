/*
 * Positive-button handler for the spindown exit dialog. It dismisses the dialog first, then runs
 * the exit action the activity passed in.
 */
package com.ralrevio.utility.ui.spindown;

import android.content.DialogInterface;

class ConfirmExitClickListener implements DialogInterface.OnClickListener {

	final SpindownActivity activity;
	final Runnable runnable;

	ConfirmExitClickListener(SpindownActivity activity, Runnable runnable) {
		this.activity = activity;
		this.runnable = runnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		runnable.run();
	}

}
