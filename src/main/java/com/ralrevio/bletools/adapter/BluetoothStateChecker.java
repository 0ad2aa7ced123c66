/*
 * Reports whether Bluetooth LE can be used by checking, in order, for a default adapter, the LE
 * system feature and whether the adapter is enabled, and returns the first failure.
 */
package com.ralrevio.bletools.adapter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

public class BluetoothStateChecker {

	public static BluetoothState getBluetoothState(Context context) {
		BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();

		if (ba == null) {
			return BluetoothState.BT_NOT_SUPPORTED;
		}

		PackageManager pm = context.getPackageManager();
		boolean hasLe = pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);

		if (!hasLe) {
			return BluetoothState.BTLE_NOT_SUPPORTED;
		}

		return (ba.isEnabled()) ? BluetoothState.BTLE_ENABLED : BluetoothState.BTLE_NOT_ENABLED;
	}

}
