/*
 * Handles the answer to a query asking whether calibration data under a key was already submitted.
 * A found result marks the key SUBMITTED in the controller's calibration preferences; otherwise
 * the stored timestamp, slopes and dpot are submitted through the form, and the outcome goes to a
 * CalibrationSubmitCallback.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.download.QueryCallback;
import com.ralrevio.download.RideDataForm;

class CalibrationQueryCallback implements QueryCallback {

	final KickrTrainerController owner;
	
	final String key;
	
	final RideDataForm form;
	
	final long timestamp;
	
	final double strainGaugeSlope;
	
	final double temperatureSlope;
	
	final int dpot;
	
	CalibrationQueryCallback(KickrTrainerController owner, String key, RideDataForm form, 
			long timestamp, double strainGaugeSlope, double temperatureSlope, int dpot) {
		this.owner = owner;
		this.key = key;
		this.form = form;
		this.timestamp = timestamp;
		this.strainGaugeSlope = strainGaugeSlope;
		this.temperatureSlope = temperatureSlope;
		this.dpot = dpot;
	}
	
	@Override
	public void onQueryResult(Boolean found) {
		KickrTrainerController.log.debug("checkSubmitCalibrationData onQueryComplete found=", found);
		// A null result changes nothing: no preference is written and no submission is made.
		if (found != null) {
			if (found) {
				owner.calibrationPrefs.edit().putString(key, "SUBMITTED").commit();
			} else {
				form.submitCalibrationData(key, timestamp, strainGaugeSlope, temperatureSlope, dpot, 
						new CalibrationSubmitCallback(this));
			}
		}
	}
}
