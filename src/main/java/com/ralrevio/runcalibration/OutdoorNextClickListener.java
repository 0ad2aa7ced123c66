/*
 * Starts an outdoor calibration by asking the host to start with a null speed provider, which the
 * host treats as outdoor.
 */
package com.ralrevio.runcalibration;

import android.view.View;

import com.ralrevio.activitydata.GpsSpeedProvider;

class OutdoorNextClickListener implements View.OnClickListener {

	private final RunCalibrationOutdoorFragment owner ;

	OutdoorNextClickListener(final RunCalibrationOutdoorFragment owner) {
		this.owner = owner ;
	}

	@Override
	public void onClick(View v) {
		owner.calibrationListener.startCalibration(null);
	} 
}
