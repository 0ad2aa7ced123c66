/*
 * Runs when the user confirms the reset dialog. It sends a reset to the sensor's calibration
 * capability, then finishes the activity on success or shows a "Failed" toast otherwise.
 */
package com.ralrevio.runcalibration;

import android.widget.Toast;

import com.ralrevio.display.DialogCallback;

class ResetConfirmCallback extends DialogCallback {

	private final CalibrationTypeFragment owner ;

	ResetConfirmCallback(CalibrationTypeFragment owner) {
		this.owner = owner;
	}

	@Override 
	public void onPositive() {
		if (owner.getRunAutoCalibrationCapability().sendResetCalibration().isSuccess()) {
			owner.getActivity().finish();
		} else {
			Toast.makeText(owner.getActivity(), "Failed", Toast.LENGTH_LONG).show();
		}
	}

}
