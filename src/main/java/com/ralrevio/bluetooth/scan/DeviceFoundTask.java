/*
 * Runnable posted by ScanDispatcher that hands one discovered device to the discovery listener on
 * the handler's thread.
 */
package com.ralrevio.bluetooth.scan;

import com.ralrevio.connection.params.ConnectionParams;

class DeviceFoundTask implements Runnable {

	final ScanDispatcher dispatcher;
	final ConnectionParams device;

	DeviceFoundTask(ScanDispatcher dispatcher, ConnectionParams device) {
		this.dispatcher = dispatcher;
		this.device = device;
	}

	@Override
	public void run() {
		dispatcher.callback.onDiscovered(device);
	}
}
