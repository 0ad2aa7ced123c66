/*
 * Runnable posted by ScanDispatcher that passes a device and its RSSI to the listener, reading the
 * RSSI when run, not when posted.
 */
package com.ralrevio.bluetooth.scan;

import com.ralrevio.connection.params.BtleConnectionParams;

class DeviceUpdatedTask implements Runnable {

	final ScanDispatcher dispatcher;
	final BtleConnectionParams device;

	DeviceUpdatedTask(ScanDispatcher dispatcher, BtleConnectionParams device) {
		this.dispatcher = dispatcher;
		this.device = device;
	}

	@Override
	public void run() {
		dispatcher.callback.onDiscoveredWithRssi(device, device.getRssi());
	}
}
