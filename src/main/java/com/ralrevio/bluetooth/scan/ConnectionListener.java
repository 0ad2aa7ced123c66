/*
 * Connection lifecycle events for a connection manager's owner, without the stack argument that
 * StackListener adds; implemented by BtleStackListener and SimStackListener.
 */
package com.ralrevio.bluetooth.scan;

import com.ralrevio.connection.SensorConnection;

public interface ConnectionListener {

    void onDeviceConnected(SensorConnection connection);

    void onDeviceConnecting(SensorConnection connection);

    void onDeviceDisconnected(SensorConnection connection);

    void onDeviceDisconnecting(SensorConnection connection);

    void onFirmwareUpdateRequired(SensorConnection connection, String newVersion, String currentVersion);

}
