package com.ralrevio.connector;

import com.ralrevio.connection.SensorConnection;

/**
 * Passes the connection and both version strings through unchanged, calling back on the handler
 * thread.
 */
class FirmwareUpdateNotifier implements Runnable {
    
    final HardwareConnectorStackListener listener;

    final SensorConnection connection;
    
    final String installedVersion;
    
    final String requiredVersion;
    
    FirmwareUpdateNotifier(HardwareConnectorStackListener listener, SensorConnection connection, String installedVersion,
            String requiredVersion) {
        this.listener = listener;
        this.connection = connection;
        this.installedVersion = installedVersion;
        this.requiredVersion = requiredVersion;
    }

    @Override
    public void run() {
        listener.connector.listener.onFirmwareUpdateRequired(connection, installedVersion, requiredVersion);
    }
}
