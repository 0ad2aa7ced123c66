/*
 * Connector-wide callbacks that MainService hands to its HardwareConnector when it creates it.
 * Connect, disconnect and hardware state changes are only logged, and the sample timer tick is
 * ignored. The one callback with an effect is a firmware update request, which is passed on to app
 * components as a local broadcast.
 */
package com.ralrevio.utility.service;

import android.content.Intent;

import com.ralrevio.connector.ConnectionCallbacks;
import com.ralrevio.connector.HardwareState;
import com.ralrevio.connector.NetworkType;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.params.ConnectionParams;

class HardwareConnectorListener implements ConnectionCallbacks {
	
	final MainService service;
	
	HardwareConnectorListener(MainService service) {
		this.service = service;
	}
	
	@Override
	public void onDeviceConnected(SensorConnection sensor) {
		MainService.LOG.info("mHardwareConnectorListener connectedSensor", sensor);
	}

	@Override
	public void onHardwareStateChanged(NetworkType networkType, HardwareState connectorState) {
		MainService.LOG.info("mHardwareConnectorListener connectorStateChanged", networkType, connectorState);
	}

	@Override
	public void onDeviceDisconnected(SensorConnection sensor) {
		MainService.LOG.info("mHardwareConnectorListener disconnectedSensor", sensor);
	}

	@Override
	public void onSampleTimerTick() {
	}

	@Override
	public void onFirmwareUpdateRequired(SensorConnection sensorConnection, final String newVersion, final String currentVersion) {
		MainService.LOG.info("mHardwareConnectorListener onFirmwareUpdateRequired", newVersion, currentVersion);
		
		final Intent sensorFirmUpgradeRequired = new Intent(MainService.ACTION_SENSOR_FIRMWARE_UPGRADE_REQUIRED);
		final ConnectionParams connectionParams = sensorConnection.getParams();
		// The params travel in serialized form under the key "ConnectionParams", the same key and
		// form the connection state broadcast uses.
		sensorFirmUpgradeRequired.putExtra("ConnectionParams", connectionParams.serialize());		
		service.broadcastLocal(sensorFirmUpgradeRequired);
	}
	
}
