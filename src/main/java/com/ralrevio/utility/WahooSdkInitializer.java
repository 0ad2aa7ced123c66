/*
 * Sets up an SDK at startup: it enables two feature flags by fixed identifier strings, sets the
 * logger level to 2, and then starts logging to a file at level 3.
 */
package com.ralrevio.utility;

import android.content.Context;

import com.ralrevio.debug.DebugCheck;
import com.ralrevio.logging.Logger;
import com.ralrevio.bletools.FeatureFlags;

public class WahooSdkInitializer
{
	private static final boolean DEBUG_ENABLED = false;
	
	private static final int LOG_LEVEL_BASIC = 2;	
	private static final int LOG_LEVEL_VERBOSE = 3;
	
	public static void initSdk(Context context)
	{
		if (DebugCheck.isDebuggable(context))
		{
			if (DEBUG_ENABLED)
			{
			}
		}
		
		FeatureFlags.enableFeature("261116d1-2edb-42a4-94aa-dfcf0326bf62");
		FeatureFlags.enableFeature("3432464c-7949-4ebb-8e58-286af7821659");
		
		Logger.setLevel(LOG_LEVEL_BASIC);
		// The file logging uses LOG_LEVEL_VERBOSE (3), kept apart from the basic level just set,
		// and passes two fixed name strings.
		Logger.startLoggingToFile(LOG_LEVEL_VERBOSE, "AcmeSports", "AcmeToolkit");
	}
}
