/*
 * Back-press action that runs after the cancel dialog is confirmed. It stops auto-calibration on
 * the first sensor when that capability exists, then finishes the activity.
 */
package com.ralrevio.utility.ui.runcalib;

import com.ralrevio.activitydata.CalibrationSource;

class StopAndFinishRunnable implements Runnable {
	
	final RunCalibrationActivity activity;
	
	StopAndFinishRunnable(RunCalibrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CalibrationSource calib = activity.getRunCalibration();
		if (calib != null) {
			calib.stopAutoCalibration();
		}
		activity.finish();
	}
	
}
