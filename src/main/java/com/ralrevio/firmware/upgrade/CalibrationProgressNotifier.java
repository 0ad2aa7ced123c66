/*
 * Carries one progress update from the controller to each registered listener when run. The update
 * holds a progress value and the reference, measured and calibrated speeds.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.units.Speed;
import com.ralrevio.activitydata.CalibrationListener;

class CalibrationProgressNotifier implements Runnable {
	final RunCalibrationController mgr;
	final int progress;
	final Speed refSpeed;
	final Speed measuredSpeed;
	final Speed calibratedSpeed;
	
	CalibrationProgressNotifier(RunCalibrationController mgr, int progress, Speed refSpeed, Speed measuredSpeed, Speed calibratedSpeed) {
		this.mgr = mgr;
		this.progress = progress;
		this.refSpeed = refSpeed;
		this.measuredSpeed = measuredSpeed;
		this.calibratedSpeed = calibratedSpeed;
	}
	
	@Override
	public void run() {
		// The controller's listener list is read when the task runs, not when it is queued, so a
		// listener added in between still gets the update.
		for (CalibrationListener listener : mgr.listeners) {
			listener.onCalibrationProgress(progress, refSpeed, measuredSpeed, calibratedSpeed);
		}
	}
}
