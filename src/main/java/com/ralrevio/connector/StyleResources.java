package com.ralrevio.connector;

/** Access style resources from package. */
public final class StyleResources {

    /**
     * Compile-time constants, inlined into callers; changing one requires recompiling them.
     */
    public static final int AppBaseTheme = 0x7f080000;

    public static final int AppTheme = 0x7f080001;
}
