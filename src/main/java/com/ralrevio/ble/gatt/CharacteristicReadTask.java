/*
 * Carries a characteristic read result from the GATT callback to the owner's callbackHandler; run
 * turns the raw status into a success flag, logs it, then informs the listener.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGatt;

class CharacteristicReadTask implements Runnable {
    final GattCallback callback;
    final int status;
    final RawPacket characteristic;

    CharacteristicReadTask(GattCallback callback, int status, RawPacket characteristic) {
        this.callback = callback;
        this.status = status;
        this.characteristic = characteristic;
    }

    @Override
    public void run() {
        boolean success = status == BluetoothGatt.GATT_SUCCESS;
        if (success) {
            callback.owner.log.verbose("<< GATT onCharacteristicRead", characteristic);
        } else {
            callback.owner.log.error("<< GATT onCharacteristicRead", GattStrings.gattStatusName(status), characteristic);

        }
        // The listener hears failures as well as successes; only the log level differs.
        callback.owner.listener.onCharacteristicRead(characteristic, success);
    }
}
