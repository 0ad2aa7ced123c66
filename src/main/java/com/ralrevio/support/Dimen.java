package com.ralrevio.support;

/**
 * Holds a single dimension resource ID, of type 0x0b.
 */
public final class Dimen {
    /**
     * Height of a single item in the device status list.
     */
    public static final int device_status_item_height = 0x7f0b0000;
}
