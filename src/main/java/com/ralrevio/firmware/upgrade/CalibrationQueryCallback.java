package com.ralrevio.firmware.upgrade;

import com.ralrevio.download.QueryCallback;
import com.ralrevio.download.RideDataForm;

/**
 * Checks whether calibration data under key was already sent, submits it if not, and marks the key
 * "SUBMITTED" in prefs.
 */
class CalibrationQueryCallback implements QueryCallback {

	final KickrTrainerController owner;
	
	final String key;
	
	final RideDataForm calibration;
	
	final long timestamp;
	
	final double minValue;
	
	final double maxValue;
	
	final int pointCount;
	
	CalibrationQueryCallback(KickrTrainerController owner, String key, RideDataForm calibration, 
			long timestamp, double minValue, double maxValue, int pointCount) {
		this.owner = owner;
		this.key = key;
		this.calibration = calibration;
		this.timestamp = timestamp;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.pointCount = pointCount;
	}
	
	@Override
	public void onQueryResult(Boolean found) {
		KickrTrainerController.log.debug("checkSubmitCalibrationData onQueryComplete found=", found);
		// A null result leaves the prefs unchanged and submits nothing, so the key is checked
		// again next time.
		if (found != null) {
			if (found) {
				owner.calibrationPrefs.edit().putString(key, "SUBMITTED").commit();
			} else {
				// Submits the stored values; the prefs are marked only once the submission reports
				// success.
				calibration.submitRideData(key, timestamp, minValue, maxValue, pointCount, 
						new CalibrationSubmitCallback(this));
			}
		}
	}
}
