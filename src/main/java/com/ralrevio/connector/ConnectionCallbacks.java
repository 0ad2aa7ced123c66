package com.ralrevio.connector;

import com.ralrevio.connection.SensorConnection;

/**
 * Notifications used by {@link HardwareConnector#HardwareConnector(android.content.Context ,
 * ConnectionCallbacks) HardwareConnector()}.
 * 
 */
public interface ConnectionCallbacks {

    /**
     * Called on the thread that created the HardwareConnector, like every callback here, with the
     * network type of the reporting stack.
     */
    void onHardwareStateChanged(NetworkType networkType, HardwareState hardwareState);

    /**
     * Called when a sensor device has connected.
     */
    void onDeviceConnected(SensorConnection conn);

    /**
     * Called when a sensor device has disconnected.
     */
    void onDeviceDisconnected(SensorConnection conn);

    /**
     * Called when a sensor requires a firmware update.
     */
    void onFirmwareUpdateRequired(SensorConnection sensorConnection, String newVersion, String currentVersion);

    /**
     * Called every {@link HardwareConnector#getSampleRate()} ms. If {@link HardwareConnector#isSampleTimerDataCheck()}
     * returns true, it is only called while a sensor is connected.
     */
    void onSampleTimerTick();

}
