/*
 * Ties the calibration fragments to the sensor service connection. On connect each of the four
 * fragments gets the activity's shared host callback. On disconnect each is set to null, so the
 * fragments have no host until the service connects again.
 */
package com.ralrevio.utility.ui.runcalib;

import com.ralrevio.runcalibration.RunCalibrationHost;
import com.ralrevio.utility.service.SensorServiceCallback;

class ServiceStateListener implements SensorServiceCallback {

	final RunCalibrationActivity activity;
	
	ServiceStateListener(RunCalibrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnected() {
		activity.menuFragment.setCalibrationListener(activity.fragmentListener);
		activity.indoorFragment.setCalibrationListener(activity.fragmentListener);
		activity.outdoorFragment.setCalibrationListener(activity.fragmentListener);
		activity.resultsFragment.setCalibrationListener(activity.fragmentListener);
	}

	@Override
	public void onDisconnected() {
		activity.menuFragment.setCalibrationListener(null);
		activity.indoorFragment.setCalibrationListener(null);
		activity.outdoorFragment.setCalibrationListener(null);
		activity.resultsFragment.setCalibrationListener(null);
	}
	
}
