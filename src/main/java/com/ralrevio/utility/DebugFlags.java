/*
 * Compile-time flag set to false, so code guarded by it is compiled out.
 */
package com.ralrevio.utility;

public final class DebugFlags {
    
    public static final boolean DEBUG = false;
    
}
