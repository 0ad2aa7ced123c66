/*
 * Reports the result that ended a calibration session to each listener on the controller when the
 * queued task runs. The result can be success, user cancel, timeout or a connection or device
 * error.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.CalibrationListener;
import com.ralrevio.activitydata.CalibrationResult;

class CalibrationStoppedNotifier implements Runnable {
	final RunCalibrationController mgr;
	final CalibrationResult state;
	
	CalibrationStoppedNotifier(RunCalibrationController mgr, CalibrationResult state) {
		this.mgr = mgr;
		this.state = state;
	}
	
	@Override
	public void run() {
		for (CalibrationListener listener : mgr.listeners) {
			listener.onResult(state);
		}
	}
}
