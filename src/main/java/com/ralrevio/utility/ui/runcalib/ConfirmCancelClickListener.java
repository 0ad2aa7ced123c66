/*
 * Positive-button handler for the calibration cancel dialog. It dismisses the dialog first, then
 * runs the action the activity supplied.
 */
package com.ralrevio.utility.ui.runcalib;

import android.content.DialogInterface;

class ConfirmCancelClickListener implements DialogInterface.OnClickListener {
	
	final RunCalibrationActivity activity;
	final Runnable runnable;
	
	ConfirmCancelClickListener(RunCalibrationActivity activity, Runnable runnable) {
		this.activity = activity;
		this.runnable = runnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		runnable.run();
	}
	
}
