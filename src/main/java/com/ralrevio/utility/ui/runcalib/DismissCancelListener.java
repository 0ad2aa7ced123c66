/*
 * Negative-button handler for the cancel dialog. It only dismisses the dialog, so a running
 * calibration keeps going.
 */
package com.ralrevio.utility.ui.runcalib;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnClickListener {
	
	final RunCalibrationActivity activity;
	
	DismissCancelListener(RunCalibrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
