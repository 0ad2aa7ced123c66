package com.ralrevio.connection;

/**
 * Group of handler methods called by a {@link SensorConnection}.
 * <p>
 * It is only used for managing connection state and not passing sensor data.
 */
public interface ConnectionCallbacks {

    /**
     * SensorConnection is in CONNECTING state.
     *
     * @param sensorConnection connection we started
     */
    void onConnecting(SensorConnection sensorConnection);

    /**
     * SensorConnection is in DISCONNECTING state.
     *
     * @param sensorConnection connection we started
     */
    void onDisconnecting(SensorConnection sensorConnection);

    /**
     * SensorConnection is in CONNECTED state.
     *
     * @param sensorConnection connection started
     */
    void onConnected(SensorConnection sensorConnection);

    /**
     * SensorConnection is in DISCONNECTED state.
     *
     * @param sensorConnection connection
     */
    void onDisconnected(SensorConnection sensorConnection);

    /**
     * Called when {@link SensorConnection#disconnect()} closes the connection.
     *
     * @param sensorConnection connection
     */
    void onConnectionClosed(SensorConnection sensorConnection);

    /**
     * Called when the device reports that a firmware update is required.
     *
     * @param sensorConnection connection
     * @param newVersion first version string reported by the device
     * @param currentVersion second version string reported by the device
     */
    void onFirmwareUpdateRequired(SensorConnection sensorConnection, String newVersion, String currentVersion);

}
