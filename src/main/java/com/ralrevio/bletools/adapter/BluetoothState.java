/*
 * Outcomes of BluetoothStateChecker, from usable LE to no Bluetooth.
 */
package com.ralrevio.bletools.adapter;

public enum BluetoothState {
    BTLE_ENABLED,
    BTLE_NOT_ENABLED,
    BTLE_NOT_SUPPORTED,
    BT_NOT_SUPPORTED
}
