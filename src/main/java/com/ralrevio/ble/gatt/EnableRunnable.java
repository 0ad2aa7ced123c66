/*
 * Posted by StateReceiver after STATE_OFF, it turns the adapter back on through the DelayTimer's
 * context and logs whether enable was accepted, or logs an error if the adapter is already on when
 * the delay ends.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

class EnableRunnable implements Runnable {

	final StateReceiver receiver;

	EnableRunnable(StateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		BluetoothManager btMgr = (BluetoothManager) receiver.toggler.context.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter btAdapter = btMgr.getAdapter();
		if (!btAdapter.isEnabled()) {
			if (btAdapter.enable()) {
				receiver.toggler.log.info("enabling bluetooth");
			} else {
				receiver.toggler.log.error( "btAdapter.enable() return false" );
			}
		} else {
			receiver.toggler.log.error("Unexpected state after STATE_OFF delay");
		}
	}
}
