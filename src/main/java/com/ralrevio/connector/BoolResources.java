/*
 * Groups integer identifiers for three boolean resources, so code refers to them by name.
 */
package com.ralrevio.connector;

/** Access boolean resources from package. */
public final class BoolResources {

    public static final int ga_autoActivityTracking = 0x7f070000;

    public static final int ga_reportUncaughtExceptions = 0x7f070001;

    public static final int ga_debug = 0x7f070002;
}
