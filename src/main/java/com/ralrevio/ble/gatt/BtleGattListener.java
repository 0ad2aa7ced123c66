/*
 * Callbacks through which BtleGatt and its helpers report connection state, discovered
 * characteristics, write results, parsed packets, errors and RSSI readings to the owner.
 */
package com.ralrevio.ble.gatt;

import com.ralrevio.connector.FailureReason;
import com.ralrevio.packet.Packet;

import java.util.Map;

public interface BtleGattListener {

    public void onDeviceConnected();

    public void onCharacteristicsDiscovered(Map<GattCharacteristic, RawPacket> characteristics);

    public void onCharacteristicWrite(WriteCommand command, boolean success);

	public void onPacket(Packet packet);

	public void onError(FailureReason failureReason);

    public void onDeviceDisconnected();

    public void onDeviceConnecting();

    public void onDeviceDisconnecting();

    void onRssiRead(int rssi);

}
