package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * The same callback instance is passed to both startLeScan and stopLeScan, so the stop call
 * matches the scan that was started.
 */
class NoOpLeScanCallback implements BluetoothAdapter.LeScanCallback {
    final GattStateMachine owner;

    NoOpLeScanCallback(GattStateMachine owner) {
        this.owner = owner;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // No-op (this scan is just to force the internal BTLE scanner on)
    }
}
