/*
 * Carries a notified characteristic from the GATT callback onto the owner's callbackHandler, where
 * run logs it and passes it to the listener without any status.
 */
package com.ralrevio.ble.gatt;

class CharacteristicChangedTask implements Runnable {
    final GattCallback callback;
    final RawPacket characteristic;

    CharacteristicChangedTask(GattCallback callback, RawPacket characteristic) {
        this.callback = callback;
        this.characteristic = characteristic;
    }

    @Override
    public void run() {
        callback.owner.log.verbose("<< GATT onCharacteristicChanged", characteristic);
        callback.owner.listener.onCharacteristicChanged(characteristic);
    }
}
