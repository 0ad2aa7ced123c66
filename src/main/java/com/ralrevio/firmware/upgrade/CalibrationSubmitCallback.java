/*
 * Completes the submission started by CalibrationQueryCallback, taking the controller and key from
 * that parent; only a successful submit marks the key SUBMITTED, so a failure leaves it unmarked.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.download.SubmitCallback;

class CalibrationSubmitCallback implements SubmitCallback {

	final CalibrationQueryCallback parent;
	
	CalibrationSubmitCallback(CalibrationQueryCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSubmitResult(boolean success) {
		KickrTrainerController.log.debug("checkSubmitCalibrationData onSubmitComplete success=", success);
		if (success) {
			parent.owner.calibrationPrefs.edit().putString(parent.key, "SUBMITTED").commit();
		}
	}
}
