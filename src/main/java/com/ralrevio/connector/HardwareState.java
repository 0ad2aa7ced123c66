/*
 * Hardware availability of a stack; isReady is true only for HARDWARE_READY.
 */
package com.ralrevio.connector;

public enum HardwareState {
    HARDWARE_READY,

    HARDWARE_NOT_SUPPORTED,

    HARDWARE_NOT_ENABLED;

    public boolean isReady() {
        return this == HARDWARE_READY;
    }

}
