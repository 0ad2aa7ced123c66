/*
 * Reacts to Bluetooth adapter state broadcasts by logging each transition and, when the adapter
 * begins turning off, stopping discovery and disabling reconnects. Every adapter state broadcast,
 * whatever the state, then reports the current hardware state to the stack's listener.
 */
package com.ralrevio.bluetooth.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScanStateReceiver extends BroadcastReceiver {

	final BtleStack scanner;

	ScanStateReceiver(BtleStack scanner) {

		this.scanner = scanner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
			// When the extra is missing, Integer.MIN_VALUE matches no adapter state and falls to
			// the default branch, where it is logged as unknown.
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
			boolean hardwareTurningOff = false;
			switch (state) {
			case BluetoothAdapter.STATE_ON:
				BtleStack.LOG.info("onReceive STATE_ON");
				break;
			case BluetoothAdapter.STATE_OFF:
				BtleStack.LOG.info("onReceive STATE_OFF");
				break;
			case BluetoothAdapter.STATE_TURNING_ON:
				BtleStack.LOG.info("onReceive STATE_TURNING_ON");
				break;
			case BluetoothAdapter.STATE_TURNING_OFF:
				BtleStack.LOG.info("onReceive STATE_TURNING_OFF");
				hardwareTurningOff = true;
				break;
			default:
				BtleStack.LOG.error("onReceive UNKNWON_STATE", state);
				break;
			}
			// Only STATE_TURNING_OFF sets this flag, so stopDiscovery and disableReconnect run
			// before the adapter reaches STATE_OFF.
			if (hardwareTurningOff) {
				scanner.stopDiscovery();
				scanner.connectionManager.disableReconnect();
			}
			// The state is read from the scanner at this point, not taken from the broadcast
			// extra.
			scanner.listener.onHardwareStateChanged(scanner, scanner.getHardwareState());
		}
	}
}
