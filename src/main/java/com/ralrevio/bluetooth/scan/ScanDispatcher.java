/*
 * Moves scan events off the Bluetooth callback thread by posting a task per event to a Handler,
 * which then invokes the DiscoveryListener.
 */
package com.ralrevio.bluetooth.scan;

import android.os.Handler;

import com.ralrevio.discovery.DiscoveryListener;
import com.ralrevio.connection.params.BtleConnectionParams;
import com.ralrevio.connection.params.ConnectionParams;

class ScanDispatcher {

	final BtleStack scanner;

	private final Handler handler;

	final DiscoveryListener callback;

	public ScanDispatcher(BtleStack scanner, DiscoveryListener callback) {

		this.scanner = scanner;

		// The no-argument Handler binds to the Looper of the constructing thread, so the
		// dispatcher must be created on a thread that has one.
		this.handler = new Handler();
		this.callback = callback;
	}

	public void notifyFound(ConnectionParams device) {
		// A null device is rejected here, before anything is posted.
		if (device == null)
			throw new IllegalArgumentException();
		handler.post(new DeviceFoundTask(this, device));
	}

	public void notifyUpdated(BtleConnectionParams device) {
		handler.post(new DeviceUpdatedTask(this, device));
	}

	public void notifyLost(ConnectionParams device) {
		handler.post(new DeviceLostTask(this, device));
	}
}
