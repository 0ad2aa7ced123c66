/*
 * Runnable posted by ScanDispatcher that reports one lost device to the discovery listener on the
 * handler's thread.
 */
package com.ralrevio.bluetooth.scan;

import com.ralrevio.connection.params.ConnectionParams;

class DeviceLostTask implements Runnable {

	final ScanDispatcher dispatcher;
	final ConnectionParams device;

	DeviceLostTask(ScanDispatcher dispatcher, ConnectionParams device) {
		this.dispatcher = dispatcher;
		this.device = device;
	}

	@Override
	public void run() {
		dispatcher.callback.onLost(device);
	}
}
