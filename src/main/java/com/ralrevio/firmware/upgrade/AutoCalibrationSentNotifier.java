/*
 * Delivers one auto-calibration-sent callback, which carries the curve just written to the device,
 * to every listener registered on the controller when the queued task runs.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.CalibrationListener;
import com.ralrevio.activitydata.RunningCalibration;

class AutoCalibrationSentNotifier implements Runnable {
	
	final RunCalibrationController mgr;
	
	final RunningCalibration status;
	
	AutoCalibrationSentNotifier(RunCalibrationController mgr, RunningCalibration status) {
		this.mgr = mgr;
		this.status = status;
	}
	
	@Override
	public void run() {
		for (CalibrationListener listener : mgr.listeners) {
			listener.onAutoCalibrationSent(status);
		}
	}
}
