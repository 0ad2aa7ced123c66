package com.ralrevio.utility;

/**
 * Resource ids for the analytics configuration values.
 */
public final class IntegerResources {
    public static final int ga_autoActivityTracking = 2131165184;
    public static final int ga_debug = 2131165186;
    public static final int ga_reportUncaughtExceptions = 2131165185;
}
