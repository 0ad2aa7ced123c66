/*
 * Reports to every listener on the controller whether the device accepted a reset of the running
 * calibration, when the queued task runs.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.CalibrationListener;

class ResetCalibrationNotifier implements Runnable {
	final RunCalibrationController mgr;
	final boolean enabled;

	ResetCalibrationNotifier(RunCalibrationController mgr, boolean enabled) {
		this.mgr = mgr;
		this.enabled = enabled;
	}
	
	@Override
	public void run() {
		for (CalibrationListener listener : mgr.listeners) {
			listener.onResetCalibration(enabled);
		}
	}
}
