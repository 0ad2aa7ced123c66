/*
 * Per-connection listener that MainService passes with every connection request. As capabilities
 * are detected, it attaches the service's shared device info, firmware and calibration listeners.
 * On each state change it broadcasts the change, adds or removes the trainer listener, and starts
 * or stops the display sender.
 */
package com.ralrevio.utility.service;

import android.content.Intent;

import com.ralrevio.connector.ConnectionState;
import com.ralrevio.connector.FailureReason;
import com.ralrevio.activitydata.BikeTrainer;
import com.ralrevio.activitydata.CalibrationSource;
import com.ralrevio.activitydata.DeviceInfoSource;
import com.ralrevio.activitydata.FirmwareUpgrader;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.SensorConnectionListener;

class ServiceSensorConnectionListener implements SensorConnectionListener {
	
	final MainService service;
	
	ServiceSensorConnectionListener(MainService service) {
		this.service = service;
	}

	@Override
	public void onCapabilityDetected(SensorConnection sensorConnection, SensorType capability) {
		MainService.LOG.info("mSensorConnectionListener onNewCapabilityDetected", capability);
		
		// Other capability types are ignored here; the trainer listener is handled on state
		// changes instead.
		if (capability == SensorType.DeviceInfo) {
			final DeviceInfoSource deviceInfo = (DeviceInfoSource) sensorConnection.getCapability(SensorType.DeviceInfo);
			deviceInfo.addListener(service.deviceInfoListener);
		} else if (capability == SensorType.FirmwareUpgrade) {
			final FirmwareUpgrader firmwareUpgrade = (FirmwareUpgrader) sensorConnection.getCapability(SensorType.FirmwareUpgrade);
			firmwareUpgrade.addListener(service.firmwareUpgradeListener);
		} else if (capability == SensorType.RunCalibration) {
			final CalibrationSource calib = (CalibrationSource) sensorConnection.getCapability(SensorType.RunCalibration);
			calib.addListener(service.calibrationListener);
		}
	}

	@Override
	public void onError(SensorConnection sensorConnection, FailureReason failureReason) {		
		MainService.LOG.error("mSensorConnectionListener: connectorStateChanged", sensorConnection, failureReason);
		
		// This failure reason gets an extra log line; no failure reason triggers any other action.
		if (failureReason == FailureReason.BTLE_UNEXPECTED_DFU_DEVICE) {
			MainService.LOG.error("BTLE_UNEXPECTED_DFU_DEVICE");
		}
	}

	@Override
	public void onStateChanged(SensorConnection sensorConnection, ConnectionState sensorConnectionState) {
		MainService.LOG.info("mSensorConnectionListener onSensorConnectionStateChanged", sensorConnection, sensorConnectionState);
		
		final Intent sensorConnectionStateChanged = new Intent(MainService.ACTION_SENSOR_CONNECTION_STATE_CHANGED);
		// Every state change is broadcast, not only connect and disconnect, with the serialized
		// params under "ConnectionParams".
		sensorConnectionStateChanged.putExtra("ConnectionParams", sensorConnection.getParams().serialize());
		service.broadcastLocal(sensorConnectionStateChanged);
		
		BikeTrainer bikeTrainer = (BikeTrainer) sensorConnection.getCapability(SensorType.BikeTrainer);
		if (bikeTrainer != null) {
			// Any state other than CONNECTED removes the delegate, so it stays attached only while
			// connected.
			if (sensorConnectionState == ConnectionState.CONNECTED) {
				bikeTrainer.addTrainerListener(service.bikeTrainerDelegate);
			} else {
				bikeTrainer.removeTrainerListener(service.bikeTrainerDelegate);
			}
		}
		
		// A connected state on any sensor calls startDisplaySender, which works on the first
		// sensor. A non-connected state on any sensor stops the current sender, even if another
		// sensor is still connected.
		if (sensorConnection.isConnected()) {
			service.startDisplaySender();
		} else {
			service.stopDisplaySender();
		}
	}
}
