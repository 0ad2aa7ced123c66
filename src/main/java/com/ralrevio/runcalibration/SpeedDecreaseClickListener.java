/*
 * Lowers the indoor speed by 0.1 of the displayed unit (about 0.028 m/s for km/h, 0.045 m/s for
 * mph), then clamps it to MIN_SPEED..MAX_SPEED and redraws. At 7 km/h a press leaves the speed at
 * 7.
 */
package com.ralrevio.runcalibration;

import android.view.View;

class SpeedDecreaseClickListener implements View.OnClickListener {

	private final RunCalibrationIndoorFragment owner ;

	SpeedDecreaseClickListener(final RunCalibrationIndoorFragment owner) {
		this.owner = owner ;
	}

	@Override
	public void onClick(View v) {
		if (owner.useKph) {
			owner.speedMps -= RunCalibrationIndoorFragment.STEP_KPH;
		} else {
			owner.speedMps -= RunCalibrationIndoorFragment.STEP_MPH;
		}

		owner.speedMps = Math.max(owner.speedMps, RunCalibrationIndoorFragment.MIN_SPEED);
		owner.speedMps = Math.min(owner.speedMps, RunCalibrationIndoorFragment.MAX_SPEED);

		RunCalibrationIndoorFragment.LOG.info("mTreadmillSpeedMps", owner.speedMps);

		owner.refreshView();
	} 

}
