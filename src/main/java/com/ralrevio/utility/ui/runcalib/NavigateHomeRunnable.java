/*
 * Up action that runs after the cancel dialog is confirmed. It stops auto-calibration on the first
 * sensor when that sensor has the capability, then navigates up to the parent activity.
 */
package com.ralrevio.utility.ui.runcalib;

import android.support.v4.app.NavUtils;

import com.ralrevio.activitydata.CalibrationSource;

class NavigateHomeRunnable implements Runnable {
	
	final RunCalibrationActivity activity;
	
	NavigateHomeRunnable(RunCalibrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CalibrationSource calib = activity.getRunCalibration();
		if (calib != null) {
			calib.stopAutoCalibration();
		}
		NavUtils.navigateUpFromSameTask(activity);
	}
	
}
