/*
 * Raises the speed by 0.1 of the displayed unit and clamps it like the decrease listener. Because
 * a unit switch does not convert speedMps, steps add to the exact value: 7 km/h, shown as 4.3 mph,
 * becomes 4.4496 mph, displayed as 4.4.
 */
package com.ralrevio.runcalibration;

import android.view.View;

class SpeedIncreaseClickListener implements View.OnClickListener {

	private final RunCalibrationIndoorFragment owner ;

	SpeedIncreaseClickListener(final RunCalibrationIndoorFragment owner) {
		this.owner = owner ;
	}

	@Override
	public void onClick(View v) {
		if (owner.useKph) {
			owner.speedMps += RunCalibrationIndoorFragment.STEP_KPH;
		} else {
			owner.speedMps += RunCalibrationIndoorFragment.STEP_MPH; 
		}

		owner.speedMps = Math.max(owner.speedMps, RunCalibrationIndoorFragment.MIN_SPEED);
		owner.speedMps = Math.min(owner.speedMps, RunCalibrationIndoorFragment.MAX_SPEED);

		RunCalibrationIndoorFragment.LOG.info("mTreadmillSpeedMps", owner.speedMps);

		owner.refreshView();
	}  

}
