/*
 * Runnable that carries a firmware update report from the stack listener to its Handler's thread.
 * There it passes the connection and both version strings unchanged to the connector's callbacks,
 * reading the callbacks through listener.connector only when it runs.
 */
package com.ralrevio.connector;

import com.ralrevio.connection.SensorConnection;

class FirmwareUpdateNotifier implements Runnable {
    
    final HardwareConnectorStackListener listener;

    final SensorConnection connection;
    
    final String newVersion;
    
    final String currentVersion;
    
    FirmwareUpdateNotifier(HardwareConnectorStackListener listener, SensorConnection connection, String newVersion,
            String currentVersion) {
        this.listener = listener;
        this.connection = connection;
        this.newVersion = newVersion;
        this.currentVersion = currentVersion;
    }

    @Override
    public void run() {
        listener.connector.listener.onFirmwareUpdateRequired(connection, newVersion, currentVersion);
    }
}
