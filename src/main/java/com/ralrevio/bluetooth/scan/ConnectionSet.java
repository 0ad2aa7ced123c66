/*
 * Wraps the connection set; BtleConnectionManager also uses this object as its lock.
 */
package com.ralrevio.bluetooth.scan;

import com.ralrevio.connection.SensorConnection;

import java.util.HashSet;
import java.util.Set;

class ConnectionSet {

    final Set<SensorConnection> connections = new HashSet<>();

}
