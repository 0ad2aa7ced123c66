/*
 * Turns a calibration result into display text by looking up the string resource named
 * "RunCalibrationResult_" plus the enum constant's name. A null result gives null.
 */
package com.ralrevio.runcalibration;

import android.content.Context;

import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.CalibrationResult;

public class CalibrationResourceMapper {
	
	private static final Logger LOG = new Logger("CalibrationResourceMapper");

	public static String getResultString(Context context, CalibrationResult result) {
		String ret = null;
		
		if (result != null) {
			String str = "RunCalibrationResult_" + result.name();
			// getIdentifier returns 0 when no resource matches, which leads to the logged fallback
			// of the raw constant name.
			int id = context.getResources().getIdentifier(str, "string", context.getPackageName());
	    	if (id > 0) {
	    		ret = context.getResources().getString(id);
	    	} else {
	    		LOG.error("getStringId Failed to find string resource for", result);
	    		ret = result.name();
	    	}
		}
		
		return ret;
	}



}
