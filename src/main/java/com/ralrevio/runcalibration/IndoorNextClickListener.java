/*
 * Starts an indoor calibration: the chosen treadmill speed, held in meters per second, is wrapped
 * as a fixed-speed provider and passed to the host.
 */
package com.ralrevio.runcalibration;

import android.view.View;

import com.ralrevio.units.Speed;

class IndoorNextClickListener implements View.OnClickListener {

	private final RunCalibrationIndoorFragment owner ;

	IndoorNextClickListener(final RunCalibrationIndoorFragment owner) {
		this.owner = owner ;
	}

	@Override
	public void onClick(View v) {
		owner.calibrationListener.startCalibration(new RunCalibrationRequest(Speed.fromMetersPerSecond(owner.speedMps)));
	} 

}
