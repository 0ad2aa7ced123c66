/*
 * Carries a characteristic write result from the GATT callback to the owner's callbackHandler; run
 * reduces the status to a success flag, logs it, then informs the listener.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGatt;

class CharacteristicWriteTask implements Runnable {
    final GattCallback callback;
    final int status;
    final RawPacket characteristic;

    CharacteristicWriteTask(GattCallback callback, int status, RawPacket characteristic) {
        this.callback = callback;
        this.status = status;
        this.characteristic = characteristic;
    }

    @Override
    public void run() {
        // Any status other than GATT_SUCCESS counts as failure, and its status name is logged as
        // an error.
        boolean success = status == BluetoothGatt.GATT_SUCCESS;
        if (success) {
            callback.owner.log.verbose("<< GATT onCharacteristicWrite", characteristic);
        } else {
            callback.owner.log.error("<< GATT onCharacteristicWrite", GattStrings.gattStatusName(status), characteristic);

        }
        callback.owner.listener.onCharacteristicWrite(characteristic, success);
    }
}
