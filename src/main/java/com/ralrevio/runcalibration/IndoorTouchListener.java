/*
 * Selects indoor calibration on the down event of a touch and redraws the highlight. Only that
 * event is consumed; every other event returns false.
 */
package com.ralrevio.runcalibration;

import android.view.MotionEvent;
import android.view.View;

class IndoorTouchListener implements View.OnTouchListener {

	private final CalibrationTypeFragment owner ;

	IndoorTouchListener(final CalibrationTypeFragment owner) {
		this.owner = owner ;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.calibrationType   = CalibrationType.INDOOR;
			owner.refreshTypeSelection();
			return true;
		} else {
			return false;
		}
	}

}
