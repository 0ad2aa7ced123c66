/*
 * Delivers an RSSI read result on the owner's callbackHandler, logging the status and value in
 * every case.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGatt;

class ReadRemoteRssiTask implements Runnable {
    final GattCallback callback;
    final int status;
    final int rssi;

    ReadRemoteRssiTask(GattCallback callback, int status, int rssi) {
        this.callback = callback;
        this.status = status;
        this.rssi = rssi;
    }

    @Override
    public void run() {
        boolean success = status == BluetoothGatt.GATT_SUCCESS;
        callback.owner.log.verboseIf(success, "<< GATT onReadRemoteRssi", GattStrings.gattStatusName(status), rssi);

        // A failed read is not forwarded, since its rssi value is invalid, so the listener sees
        // only good readings.
        if (success) {
            callback.owner.listener.onRssiRead(rssi);
        }
    }
}
