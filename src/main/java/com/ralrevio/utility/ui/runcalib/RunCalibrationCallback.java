/*
 * Host callback that the calibration fragments use to reach the sensor and to move between
 * screens. Choosing indoor or outdoor replaces the current fragment in the activity's container
 * with the matching one and records it on the back stack. Starting a calibration swaps in the
 * results fragment and hands it the location source.
 */
package com.ralrevio.utility.ui.runcalib;

import com.ralrevio.runcalibration.CalibrationType;
import com.ralrevio.runcalibration.RunCalibrationHost;
import com.ralrevio.activitydata.GpsSpeedProvider;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.utility.R;

class RunCalibrationCallback implements RunCalibrationHost {

	final RunCalibrationActivity activity;

	RunCalibrationCallback(RunCalibrationActivity activity) {
		this.activity = activity;
	}

	public SensorConnection getSensorConnection() {
		// Returns null before onCreate has created the service client, or when no sensor is
		// connected.
		return activity.serviceClient != null ? activity.serviceClient.getFirstSensor() : null;
	}

	public void setCalibrationType(CalibrationType calibMenuType) {
		switch (calibMenuType) {
		case INDOOR:
			// The change is added to the back stack, so back returns to the type menu; the four
			// animations are enter, exit, pop-enter and pop-exit.
			activity.getFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.anim_in_from_right, R.anim.anim_out_to_left, R.anim.anim_in_from_left,
							R.anim.anim_out_to_right).replace(R.id.container, activity.indoorFragment).addToBackStack(null).commit();
			break;
		case OUTDOOR:
			activity.getFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.anim_in_from_right, R.anim.anim_out_to_left, R.anim.anim_in_from_left,
							R.anim.anim_out_to_right).replace(R.id.container, activity.outdoorFragment).addToBackStack(null).commit();
			break;
		default:
			// Any other constant is treated as a programming error.
			throw new AssertionError("Unexpected enum constant " + calibMenuType);
		}
	}

	public void startCalibration(GpsSpeedProvider locations) {

		activity.getFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.anim.anim_in_from_right, R.anim.anim_out_to_left, R.anim.anim_in_from_left,
						R.anim.anim_out_to_right).replace(R.id.container, activity.resultsFragment).commit();

		activity.resultsFragment.startCalibration(locations);
	}

}
