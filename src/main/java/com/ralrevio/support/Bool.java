/*
 * Three distinct int ID constants, consecutive from 0x7f070000 to 0x7f070002.
 */
package com.ralrevio.support;

public final class Bool {
    public static final int ga_autoActivityTracking = 0x7f070000;
    public static final int ga_reportUncaughtExceptions = 0x7f070001;
    public static final int ga_debug = 0x7f070002;
}
