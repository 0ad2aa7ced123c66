/*
 * Passes the device's reply to a get-calibration request to each listener on the controller. The
 * reply is a success flag and the decoded running calibration.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.CalibrationListener;
import com.ralrevio.activitydata.RunningCalibration;

class GetCalibrationNotifier implements Runnable {
	final RunCalibrationController mgr;
	/**
	 * Comes from the reply's success flag.
	 */
	final boolean enabled;
	final RunningCalibration status;
	
	GetCalibrationNotifier(RunCalibrationController mgr, boolean enabled, RunningCalibration status) {
		this.mgr = mgr;
		this.enabled = enabled;
		this.status = status;
	}
	
	@Override
	public void run() {
		for (CalibrationListener listener : mgr.listeners) {
			listener.onGetCalibration(enabled, status);
		}
	}
}
