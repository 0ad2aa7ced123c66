/*
 * Running-calibration listener that drives MainService's calibration notification: progress
 * updates it, and a result removes it.
 */
package com.ralrevio.utility.service;

import com.ralrevio.units.Speed;
import com.ralrevio.activitydata.CalibrationListener;
import com.ralrevio.activitydata.CalibrationResult;
import com.ralrevio.activitydata.RunningCalibration;

class ServiceCalibrationListener implements CalibrationListener {
	
	final MainService service;
	
	ServiceCalibrationListener(MainService service) {
		this.service = service;
	}
	
	@Override
	public void onCalibrationProgress(int progress, Speed refSpeed, Speed measuredSpeed, Speed calibratedSpeed) {
		// Only progress is used; the three speeds are ignored.
		service.updateCalibNotification(progress);
	}

	@Override
	public void onResetCalibration(boolean success) {
	}

	@Override
	public void onGetCalibration(boolean success, RunningCalibration status) {
	}

	@Override
	public void onCalibrationStarted() {
		// A start puts the notification at 0, which shows an indeterminate bar.
		service.updateCalibNotification(0);
	}

	@Override
	public void onResult(CalibrationResult result) {
		// Clearing the builder first lets stopForegroundIfIdle see calibration as finished; a
		// later progress event would build a new notification.
		service.calibNotification = null;
		service.stopForegroundIfIdle();
	}

	@Override
	public void onAutoCalibrationSent(RunningCalibration status) {
	}
}
