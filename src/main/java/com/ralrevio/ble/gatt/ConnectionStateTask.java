/*
 * Turns a GATT connection-state callback into a connection event for the state machine, run on the
 * owner's callbackHandler and chosen from the new state and the status.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

class ConnectionStateTask implements Runnable {
    final GattCallback callback;
    final int state;
    final int status;

    ConnectionStateTask(GattCallback callback, int state, int status) {
        this.callback = callback;
        this.state = state;
        this.status = status;

    }

    @Override
    public void run() {
        // Only STATE_CONNECTED and STATE_DISCONNECTED produce an event; any other state, such as
        // connecting, is dropped here.
        if (state == BluetoothProfile.STATE_CONNECTED) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callback.owner.sendEvent(ConnectionEvent.GATT_CONN_OK);
            } else {
                // A failed connect goes through handleEvent with the status code attached, whereas
                // the other three outcomes send the bare event.
                callback.owner.handleEvent(ConnectionEvent.GATT_CONN_NOK, status);
            }
        } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callback.owner.sendEvent(ConnectionEvent.GATT_DISCONN_OK);
            } else {
                callback.owner.sendEvent(ConnectionEvent.GATT_DISCONN_NOK);
            }
        }
    }
}
