package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGatt;

class DeviceState {
    BluetoothGatt gatt;
    /**
     * NULL means the machine has not started, and pollsInState stays 0 until the first
     * transition.
     */
    ConnectState state = ConnectState.NULL;
    long pollsInState = 0;
    long startedAt = System.currentTimeMillis();
    int retries = 10;

    boolean cleanDiscovery = true;
}
