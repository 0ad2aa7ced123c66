/*
 * Reports app events to Google Analytics through EasyTracker. Each public method turns its
 * arguments into an event name, a label string and an optional numeric value, then hands them to
 * sendEvent. sendEvent checks a feature flag, adds a suffix to the name on debuggable builds and
 * sends the event under one fixed category. logError also writes the same text to the local
 * logger.
 */
package com.ralrevio.analytics;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralrevio.debug.DebugCheck;
import com.ralrevio.logging.Logger;
import com.ralrevio.connector.FailureReason;
import com.ralrevio.activitydata.CalibrationResult;
import com.ralrevio.activitydata.LoadResult;
import com.ralrevio.bletools.FeatureFlags;
import com.ralrevio.bletools.FeatureKey;
import com.ralrevio.connection.params.ProductType;

public abstract class Analytics {
	
	/**
	 * Appended to the event name when the app is debuggable, so debug events arrive under a
	 * separate name from release events.
	 */
	private final static String DEV_SUFFIX = "-dev";
	private final static String API_CATEGORY = "api";

	private static Logger log = new Logger("GoogleAnalytics");
	
	private static Boolean devCache = null;
	
	/**
	 * Send BtConnected analytic.
	 * 
	 * @param context
	 * @param productType
	 */
	public static void sendBtConnected(Context context, ProductType productType) {
		sendEvent(context, "btConnected", productType.name(), null);
	}

	public static void sendBtConnectionStateTime(Context context, String state, Long timeInMs) {
		sendEvent(context, "btConnectionStateTimes", state, timeInMs);
	}

	/**
	 * Send DeviceError analytic.
	 * 
	 * @param context
	 * @param productType
	 * @param reason
	 */
	public static void sendDeviceError(Context context, ProductType productType, FailureReason reason) {
		// Uses toString on both values, so the label reads like "TIMEOUT (KICKR)", and a null
		// reason gives "null (KICKR)".
		sendEvent(context, "deviceError", reason + " (" + productType + ")", null);
	}

	/**
	 * Send DiscoveredDevice analytic.
	 * 
	 * @param context
	 * @param productType
	 */
	public static void sendDiscoveredDevice(Context context, ProductType productType) {
		sendEvent(context, "discoveredDevice", productType.name(), null);
	}

	/**
	 * Builds a label of the form "category.action: arg1 arg2". For example, "ble", "scan", 5, "x"
	 * gives "ble.scan: 5 x". With no args it gives "ble.scan:", because trim removes the trailing
	 * spaces.
	 */
	public static void logError(Context context, String category, String action, Object... args) {
		StringBuilder sb = new StringBuilder();
		sb.append(category).append(".");
		sb.append(action).append(": ");
		for (Object arg : args) {
			sb.append(arg).append(" ");
		}
		String name = sb.toString().trim();
		sendEvent(context, "error", name, null);
		log.error("error", category, name);
	}

	/**
	 * Send FirmwareUpgradeResult analytic.
	 * 
	 * @param context
	 * @param productType
	 * @param result
	 */
	public static void sendFirmwareUpgradeResultCp(Context context, ProductType productType, String result) {
		sendEvent(context, "firmwareUpgradeResultCp", result + " (" + productType.name() + ")", null);
	}

	public static void sendFirmwareUpgradeResultDfu(Context context, ProductType productType, 
			String result, int newHwRev, int newSwRev) {
		// Packs both revisions into one value. For example, hardware 3 and software 12 give 3 *
		// 10000 + 12 = 30012.
		sendEvent(context, "firmwareUpgradeResultDfu", result + " (" + productType.name() + ")", 
				(long) (newHwRev * 10000 + newSwRev));
	}

	public static void sendFirmwareUpgradeTime(Context context, ProductType productType, long timeInMs) {
		sendEvent(context, "firmwareUpgradeTime", productType.name(), timeInMs);
	}

	/**
	 * Send RflktLoadResult analytic.
	 * 
	 * @param context
	 * @param productType
	 * @param result
	 */
	public static void sendRflktLoadResult(Context context, ProductType productType, LoadResult result) {
		sendEvent(context, "rflktLoadResult", result + " (" + productType.name() + ")", null);
	}

	/**
	 * Send RunCalibrationResult analytic.
	 * 
	 * @param context
	 * @param result
	 */
	public static void sendRunCalibrationResult(Context context,CalibrationResult result) {
		sendEvent(context, "runCalibrationResult", result.name(), null);
	}
	

	/**
	 * Send RunCalibrationValue analytic.
	 * 
	 * @param context
	 * @param calibrationValue	0.01 resolution
	 */
	public static void sendRunCalibrationValue(Context context, double calibrationValue) {
		// Scales to hundredths and truncates toward zero, so 1.2345 is sent as 123.
		sendEvent(context, "runCalibrationValue", "shiftMethod", (long) (100 * calibrationValue));
	}
	
	public static void sendSpindownComplete(Context context, ProductType productType, long wattsKg) {
		sendEvent(context, "spindownComplete", productType.name(), wattsKg);
	}

	private static void sendEvent(Context context, String category, String action, Long value) {

		// The event is sent only while the DISABLE_GOOGLE_ANALYTICS feature is off; otherwise it
		// is only logged.
		boolean sendEnabled = !FeatureFlags.isFeatureEnabled(FeatureKey.DISABLE_GOOGLE_ANALYTICS);
		
		if (sendEnabled) {
			log.verbose("send enabled action=", category, "name=", action, "value=", value);
			String reportedCategory = category + (DebugCheck.isDebuggable(context) ? DEV_SUFFIX : "");
			EasyTracker analytics = EasyTracker.getInstance(context);
			// MapBuilder.createEvent takes category, action, label and value. The fixed "api" is
			// the category, the per-event name is the action, and the caller's action string is
			// the label.
			analytics.send(MapBuilder.createEvent(API_CATEGORY, reportedCategory, action, value).build());
		} else {
			log.verbose("send disabled action=", category, "name=", action, "value=", value);
		}
	}
}
