/*
 * Closes the calibration flow by finishing the hosting activity when the exec screen's close
 * button is clicked.
 */
package com.ralrevio.runcalibration;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	private final RunCalibrationExecFragment owner ;

	CloseClickListener(final RunCalibrationExecFragment owner) {
		this.owner = owner ;
	}

	@Override 
	public void onClick(View v) {
		owner.getActivity().finish();
	}

}
