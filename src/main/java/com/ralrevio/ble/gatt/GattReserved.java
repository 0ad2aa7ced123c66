package com.ralrevio.ble.gatt;

/**
 * Other reserved ranges.
 */
public enum GattReserved {

    /**
     * Has no constants, so no value of this type can exist other than null.
     */
    ;
}
