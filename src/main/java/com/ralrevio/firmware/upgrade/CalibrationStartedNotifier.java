/*
 * Tells every listener on the controller that a calibration session has started; the controller
 * queues it only after both start writes were queued.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.CalibrationListener;

class CalibrationStartedNotifier implements Runnable {
	
	final RunCalibrationController mgr;
	
	CalibrationStartedNotifier(RunCalibrationController mgr) {
		this.mgr = mgr;
	}
	
	@Override
	public void run() {
		for (CalibrationListener listener : mgr.listeners) {
			listener.onCalibrationStarted();
		}
	}
}
