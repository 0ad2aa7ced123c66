/*
 * Callback contract for discovery: a connection is reported found, found with a signal strength,
 * or lost.
 */
package com.ralrevio.discovery;

import com.ralrevio.connection.params.ConnectionParams;

public interface DiscoveryListener {

	void onDiscovered(ConnectionParams connectionParams);
	
	void onDiscoveredWithRssi(ConnectionParams connectionParams, int rssi);

	void onLost(ConnectionParams connectionParams);
}
