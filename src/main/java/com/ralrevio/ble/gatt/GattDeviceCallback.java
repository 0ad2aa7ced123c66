/*
 * Gives GattCommandQueue its view of the connection: each call fetches the current BluetoothGatt
 * from BtleGatt, and queue failures are reported to the BtleGattListener.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGatt;

import com.ralrevio.connector.FailureReason;

/**
 * This is the callback used by the command queue.
 */
class GattDeviceCallback implements GattConnection {
	final BtleGatt btleGatt;

	GattDeviceCallback(BtleGatt btleGatt) {
		this.btleGatt = btleGatt;
	}

	@Override
	public BluetoothGatt getGatt() {
		return btleGatt.getGatt();
	}

	@Override
	public void onError(FailureReason failureReason) {
		btleGatt.logger.debug("onDeviceError", failureReason);
		btleGatt.listener.onError(failureReason);
	}
}
