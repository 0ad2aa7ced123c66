package com.ralrevio.connector;

/** Access drawable resources from package. */
public final class DrawableResources {

    /**
     * Compile-time constant, inlined into callers; changing it requires recompiling them.
     */
    public static final int ic_launcher = 0x7f020029;
}
