/*
 * Reports whether the app was built debuggable. It reads the flag from the first context passed in
 * and caches it in a static field for all later calls.
 */
package com.ralrevio.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugCheck {
	
    private static Boolean cachedDebuggable = null;

    public static boolean isDebuggable(Context context) {
    	
    	if (cachedDebuggable == null) {
    	
    		int flags = context.getApplicationInfo().flags;
    		
    		flags &= ApplicationInfo.FLAG_DEBUGGABLE;
    		
            cachedDebuggable = (flags != 0);
    	}
    	
    	return cachedDebuggable;
    }
    
}
