package com.ralrevio.connector;

/** Access layout resources from package. */
public final class LayoutResources {

    /**
     * Compile-time constant, inlined into callers; changing it requires recompiling them.
     */
    public static final int main = 0x7f030015;
}
