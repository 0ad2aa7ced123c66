package com.ralrevio.connection;

import com.ralrevio.connector.ConnectionState;
import com.ralrevio.connector.FailureReason;
import com.ralrevio.activitydata.SensorType;

/**
 * Basic "messages" sent by an {@link SensorConnection}.
 */
public interface SensorConnectionListener {

    /**
     * Relays connection state changes of the base device.
     * <p>
     * Note: 'connected' events happen before the base device is ready for feature use.
     * To check that the base device is ready for feature use use {@link SensorConnection#isReady()}.
     *
     * @param sensorConnection active connection this callback is for
     * @param state            state changed to
     */
    void onStateChanged(SensorConnection sensorConnection, ConnectionState state);

    /**
     * Relays error messages from the base device.
     *
     * @param sensorConnection active connection this callback is for. Useful if using one listener for multiple sensor
     *                         connections.
     * @param failure          possible connection failure reason
     */
    void onError(SensorConnection sensorConnection, FailureReason failure);

    /**
     * Called when the base device reports a newly detected capability.
     *
     * @param sensorConnection active connection this callback is for
     * @param capabilityType capability type
     */
    void onCapabilityDetected(SensorConnection sensorConnection, SensorType capabilityType);
}
