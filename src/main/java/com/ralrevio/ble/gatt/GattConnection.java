/*
 * Exposes a BluetoothGatt handle and accepts failure reasons reported against that connection.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGatt;

import com.ralrevio.connector.FailureReason;

interface GattConnection {
    BluetoothGatt getGatt();
    void onError(FailureReason result);
}
