/*
 * Receives ConnectionCallbacks from each connection that a BtleConnectionManager creates and turns
 * them into ConnectionListener events for the manager's owner. On disconnect-side events it first
 * removes the connection from the manager, so a later request with equal params creates a new
 * connection instead of returning the closed one. Connecting, connected and firmware events pass
 * straight through.
 */
package com.ralrevio.bluetooth.scan;

import com.ralrevio.connection.ConnectionCallbacks;
import com.ralrevio.connection.SensorConnection;

class ManagerConnectionListener implements ConnectionCallbacks {

    final BtleConnectionManager manager;

    ManagerConnectionListener(BtleConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnecting(SensorConnection connection) {
        BtleConnectionManager.LOG.debug("<< onDeviceConnecting", connection);
        manager.listener.onDeviceConnecting(connection);
    }

    @Override
    public void onConnected(SensorConnection connection) {
        BtleConnectionManager.LOG.debug("<< onDeviceConnected", connection);
        manager.listener.onDeviceConnected(connection);
    }

    @Override
    public void onDisconnecting(SensorConnection connection) {
        BtleConnectionManager.LOG.debug("<< onDeviceDisconnecting", connection);
        // Removal comes before notification, so a listener that reconnects from inside this
        // callback gets a fresh connection.
        manager.removeConnection(connection);
        manager.listener.onDeviceDisconnecting(connection);
    }

    @Override
    public void onDisconnected(SensorConnection connection) {
        BtleConnectionManager.LOG.debug("<< onDeviceDisconnected", connection);
        manager.removeConnection(connection);
        manager.listener.onDeviceDisconnected(connection);
    }

    /**
     * Only removes the connection; no listener event is raised for it.
     */
    @Override
    public void onConnectionClosed(SensorConnection connection) {
        BtleConnectionManager.LOG.debug("<< onDeviceDisconnectRequested", connection);
        manager.removeConnection(connection);
    }

    @Override
    public void onFirmwareUpdateRequired(SensorConnection connection, String newVersion, String currentVersion) {
        BtleConnectionManager.LOG.debug("<< onFirmwareUpdateRequired", newVersion, currentVersion);
        manager.listener.onFirmwareUpdateRequired(connection, newVersion, currentVersion);
    }

}
