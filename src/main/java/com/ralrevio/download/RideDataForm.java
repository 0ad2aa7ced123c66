/*
 * Sends KICKR calibration results as a form response, and queries a script by serial number to
 * learn whether that device is already recorded. Both go through FormSubmitter, so the work runs
 * on an AsyncTask and results arrive through the callbacks.
 */
package com.ralrevio.download;

import java.util.HashMap;
import java.util.Map;

/**
 * KICKR Ride Data Data form
 *
 */
public class RideDataForm extends FormSubmitter {

	private static final String FORM_URL = "https://docs.google.com/a/company.example/forms/d/RIDE_DATA_FORM_ID/formResponse";

	private static final String SCRIPT_URL = "https://script.google.com/macros/s/DEVICE_QUERY_SCRIPT_ID/exec";

	public void submitCalibrationData(String serialId, long timestamp, double strainGaugeSlope, double temperatureSlope, int dpot, SubmitCallback callback) {
		Map<String,String> data = new HashMap<String,String>();
		data.put("entry.1128208027", "1"); // Count
		data.put("entry.730256351", "KICKR"); // Product
		data.put("entry.977887563", serialId); // Serial Number
		// The serial is written to three fields in total, and the two blank fields are sent as
		// empty values.
		data.put("entry.2112411844", serialId); // Confirm Serial
		// Numbers use Java's default string form, so the timestamp is the raw long and a slope of
		// 0.5 becomes "0.5".
		data.put("entry.1266506830", "" + timestamp); // Timestamp
		data.put("entry.409517289", "" + strainGaugeSlope); // Strain Gauge Slope
		data.put("entry.1832162659", "" + temperatureSlope); // Temperature Slope
		data.put("entry.1512750984", "" + dpot); // Dpot
		data.put("entry.1909251138", "");
		data.put("entry.1582478047", "");
		data.put("entry.1296404266", serialId);
		submit(System.getProperty("ralrevio.rideDataFormUrl", FORM_URL), data, callback);
	}
	
	public void queryDevice(String serialId, QueryCallback callback) {
		Map<String,String> data = new HashMap<String,String>();
		data.put("serialNumber", serialId);
		// The callback receives true, false or null, as QueryTask decides from the script's reply.
		query(System.getProperty("ralrevio.deviceQueryUrl", SCRIPT_URL), data, callback);
	}
}
