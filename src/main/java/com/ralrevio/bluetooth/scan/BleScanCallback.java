/*
 * Receives Bluetooth LE advertisements and tracks the sensors found during the current discovery
 * session. Each advert is first reduced to a sensor type by the scan-record parser, and adverts
 * with no recognised type are dropped. All matching and updating runs under a lock on the static
 * BtleStack.scanState, which is shared with whatever starts and stops discovery. The result is
 * passed to the session's dispatcher as either a found or an updated event.
 */
package com.ralrevio.bluetooth.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ralrevio.connector.SensorType;
import com.ralrevio.connection.params.BtleConnectionParams;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.analytics.Analytics;
import com.ralrevio.bletools.adapter.ScanRecordParser;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {

	final BtleStack scanner;

	BleScanCallback(BtleStack scanner) {

		this.scanner = scanner;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// A null sensor type means the advert is not a recognised sensor, so it is dropped before
		// the lock is taken.
		SensorType sensorType = ScanRecordParser.sensorTypeFromScanRecord(scanRecord);
		if (sensorType == null)
			return;

		synchronized (BtleStack.scanState) {
			// A null dispatcher means no discovery session is active, so the advert is logged and
			// discarded.
			if (BtleStack.scanState.dispatcher == null) {
				BtleStack.LOG.error("onLeScan not discovering");
				return;
			}

			BtleConnectionParams scanDevice = null;

			// Devices are matched by Bluetooth address, ignoring case, with a linear scan of the
			// session's devices rather than a set lookup.
			for (BtleConnectionParams existingDevice : BtleStack.scanState.discoveredDevices) {
				if (device.getAddress().equalsIgnoreCase(existingDevice.getBluetoothDevice().getAddress())) {
					scanDevice = existingDevice;
					break;
				}
			}

			// A known device only gets its RSSI refreshed and an updated event, so listeners see
			// each device found once per session.
			if (scanDevice != null) {
				BtleStack.LOG.verbose("onLeScan device already found", scanDevice);
				scanDevice.setRssi(rssi);
				BtleStack.scanState.dispatcher.notifyUpdated(scanDevice);
			} else {
				scanDevice = new BtleConnectionParams(device, sensorType);
				scanDevice.setRssi(rssi);
				BtleStack.LOG.debug("onLeScan new device found", scanDevice);
				BtleStack.scanState.discoveredDevices.add(scanDevice);

				BtleStack.scanState.dispatcher.notifyFound(scanDevice);

				// The analytics report is sent only when the device is not yet in notifiedDevices,
				// and the device is then added there.
				if (!BtleStack.scanState.notifiedDevices.contains(scanDevice)) {
					ProductType pt = scanDevice.getProductType();
					Analytics.sendDiscoveredDevice(scanner.context, pt);
					BtleStack.scanState.notifiedDevices.add(scanDevice);
				}
			}
		}
	}
}
