/*
 * Hands the selected type to the host when Next is tapped; refreshTypeSelection enables that
 * button only once a type is set.
 */
package com.ralrevio.runcalibration;

import android.view.View;

class TypeNextClickListener implements View.OnClickListener {

	private final CalibrationTypeFragment owner ;

	TypeNextClickListener(final CalibrationTypeFragment owner) {
		this.owner = owner ;
	}

	@Override
	public void onClick(View v) {
		owner.calibrationListener.setCalibrationType(owner.calibrationType);
	}

}
