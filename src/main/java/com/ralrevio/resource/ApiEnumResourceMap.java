/*
 * Finds localized text for enum constants by building a resource name from a fixed prefix and the
 * constant's name, then resolving it at runtime in the app's package. For example, an ActivityType
 * constant FOO looks up the string named ActivityType_FOO. A null enum gives null. A missing
 * resource logs an error and returns the key itself, so callers always get non-null text for
 * non-null input.
 */
package com.ralrevio.resource;

import android.content.Context;

import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.ActivityType;
import com.ralrevio.activitydata.ConnectionState;
import com.ralrevio.activitydata.LoadResult;
import com.ralrevio.display.DisplayConfigType;

/**
 * Provides mapping of non-localized Enums to localized text resources.
 * 
 */
public class ApiEnumResourceMap {

	private static final Logger LOG = new Logger("ApiEnumResourceMap");
	
	/**
	 * @return The human readable string for the confirmConnectionState
	 */
	public static String getConfirmConnectionStateString(Context context, ConnectionState confirmConnectionState) {
		String confirmConnectionStateString = null;

		if (confirmConnectionState != null) {
			// The prefix does not match the enum's class name here (ConfirmConnectionState_ for
			// ConnectionState), so resource names must use this prefix.
			String resourceKey = "ConfirmConnectionState_" + confirmConnectionState.name();
			confirmConnectionStateString = getStringResource(context, resourceKey);
		}

		return confirmConnectionStateString;
	}
	
	/**
	 * @return The human readable string for the displayCfgType
	 */
	public static String getDisplayCfgTypeString(Context context, DisplayConfigType displayCfgType) {
		String displayCfgTypeString = null;

		if (displayCfgType != null) {
			String resourceKey = "DisplayCfgType_" + displayCfgType.name();
			displayCfgTypeString = getStringResource(context, resourceKey);
		}

		return displayCfgTypeString;
	}

	/**
	 * @return The human readable string for the loadResult
	 */
	public static String getRflktLoadConfigResultString(Context context, LoadResult loadResult) {
		String rflktLoadConfigResultString = null;

		if (loadResult != null) {
			// The prefix is RflktLoadConfigResult_, not LoadResult_, so the string resources must
			// be named with it.
			String resourceKey = "RflktLoadConfigResult_" + loadResult.name();
			rflktLoadConfigResultString = getStringResource(context, resourceKey);
		}

		return rflktLoadConfigResultString;
	}
	
	/**
	 * @return The human readable string for the activityType
	 */
	public static String getActivityTypeString(Context context, ActivityType activityType) {
		String activityTypeString = null;

		if (activityType != null) {
			String resourceKey = "ActivityType_" + activityType.name();
			activityTypeString = getStringResource(context, resourceKey);
		}

		return activityTypeString;
	}

	private static String getStringResource(Context context, String resourceKey) {
		String resourceValue = null;
		// getIdentifier returns 0 when no resource has that name, which is why the check is resId
		// > 0.
		int resId = context.getResources().getIdentifier(resourceKey, "string", context.getPackageName());
		if (resId > 0) {
			resourceValue = context.getResources().getString(resId);
		} else {
			LOG.error("Failed to find string resource for key", resourceKey);
			// Returning the key lets the raw resource name show in the UI instead of a null.
			resourceValue = resourceKey;
		}
		return resourceValue;
	}
}
