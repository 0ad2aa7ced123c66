package com.ralrevio.connector;

/** Access string resources from package. */
public final class StringResources {

    /**
     * Compile-time constants, inlined into callers; changing one requires recompiling them.
     */
    public static final int app_name = 0x7f060000;

    public static final int ga_trackingId = 0x7f060001;
}
