/*
 * Receives GATT results from the task classes, which run on the owner's callbackHandler; read and
 * write callbacks carry a success flag taken from GATT_SUCCESS, while onCharacteristicChanged
 * carries none.
 */
package com.ralrevio.ble.gatt;

import com.ralrevio.connector.FailureReason;

import java.util.List;

public interface GattListener {

    /**
     * Called for failed reads too, with success false.
     */
    void onCharacteristicRead(RawPacket characteristic, boolean success);

    void onCharacteristicWrite(RawPacket characteristic, boolean success);

    void onCharacteristicChanged(RawPacket characteristic);

    void onDescriptorRead(GattDescriptorRef descriptor, boolean success);

    void onDescriptorWrite(GattDescriptorRef descriptor, boolean success);

    // Connection Change

    void onConnected();

    void onDisconnecting();

    void onDisconnected();

    void onConnecting();

    // ACTIONS

    void onServicesDiscovered(List<GattService> goodGattServices, boolean success);

    // OTHER

    void onRssiRead(int rssi);

    void onConnectedPoll(long pollCount);

    void onError(FailureReason reason);

}
