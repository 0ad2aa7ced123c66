/*
 * Discovery listener passed to the connector by MainService.createDiscovery. Discovered and lost
 * devices are logged at info level and RSSI updates at verbose level, with no other effect.
 */
package com.ralrevio.utility.service;

import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.discovery.DiscoveryListener;

class ServiceDiscoveryListener implements DiscoveryListener {
	
	final MainService service;
	
	ServiceDiscoveryListener(MainService service) {
		this.service = service;
	}

	@Override
	public void onDiscovered(ConnectionParams params) {
		MainService.LOG.info("mDiscoveryListener onDeviceDiscovered", params);
	}

	@Override
	public void onLost(ConnectionParams params) {
		MainService.LOG.info("mDiscoveryListener onDiscoveredDeviceLost", params);
	}

	@Override
	public void onDiscoveredWithRssi(ConnectionParams params, int rssi) {
		MainService.LOG.verbose("mDiscoveryListener onDiscoveredDeviceRssiChanged", params, rssi);
	}
}
