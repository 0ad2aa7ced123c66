/*
 * Submits one device's product, serial, spindown time, temperature, offset and firmware revision
 * as a Google Docs form response, with the OS field set to android.
 */
package com.ralrevio.download;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Device information form
 *
 */
public class DeviceInfoForm extends FormSubmitter {

	private static final String FORM_URL = "https://docs.google.com/forms/d/DEVICE_INFO_FORM_ID/formResponse";

	public void submitDeviceInfo(String productName, String serialId, float spindownSeconds, float temperature, int offset, String firmwareRev) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("entry.1884593475", productName); // Product Name
		params.put("entry.2022381667", serialId); // Serial Number
		// Spindown is sent with three decimals and temperature with two, so 12.34567 becomes
		// "12.346". String.format uses the default locale, so the decimal separator follows it.
		params.put("entry.211727028", String.format("%.3f", spindownSeconds)); // Spindown Time
		params.put("entry.737705569", String.format("%.2f", temperature)); // Temperature
		params.put("entry.1274977570", String.format("%d", offset)); // Offset
		params.put("entry.2049522", firmwareRev); // Firmware Revision
		params.put("entry.348739877", "android"); // OS
		// A system property can replace the form URL. No callback is passed, so the outcome is not
		// reported.
		submit(System.getProperty("ralrevio.deviceInfoFormUrl", FORM_URL), params, null);
	}
	
}
