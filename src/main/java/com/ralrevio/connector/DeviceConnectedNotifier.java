/*
 * Runnable that HardwareConnectorStackListener posts to its Handler, so the connected sensor
 * reaches the connector's callbacks on that Handler's thread rather than the stack's.
 */
package com.ralrevio.connector;

import com.ralrevio.connection.SensorConnection;

class DeviceConnectedNotifier implements Runnable {

    final HardwareConnectorStackListener listener;
    
    final SensorConnection conn;
    
    DeviceConnectedNotifier(HardwareConnectorStackListener listener, SensorConnection conn) {
        this.listener = listener;
        this.conn = conn;
    }

    @Override
    public void run() {
        listener.connector.listener.onDeviceConnected(conn);
    }
}
