/*
 * Contract shared by the network stacks, here BTLE, simulated and ANT: hardware state, starting
 * and stopping discovery, reading discovered connection params, opening and closing connections,
 * and shutdown. Discovery reports go to the DiscoveryListener given to startDiscovery, while each
 * stack shown sends connection lifecycle events to the StackListener it receives in its
 * constructor.
 */
package com.ralrevio.sensor.stack;

import com.ralrevio.connector.HardwareState;
import com.ralrevio.connector.NetworkType;
import com.ralrevio.connector.SensorType;
import com.ralrevio.discovery.DiscoveryListener;
import com.ralrevio.discovery.DiscoveryStatus;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.SensorConnectionListener;
import com.ralrevio.connection.params.ConnectionParams;

import java.util.Collection;

public interface SensorStack {

    NetworkType getType();

    HardwareState getHardwareState();

    boolean isReady();

    //
    // Device Discovery
    //

    boolean isDiscovering();

    /**
     * In the BTLE and simulated stacks, a second call while discovering returns
     * DISCOVERY_ALREADY_IN_PROGRESS and keeps the first listener.
     */
    DiscoveryStatus startDiscovery(DiscoveryListener discoveryListener);

    void stopDiscovery();

    //
    // Sensor Info
    //

    Collection<ConnectionParams> getSensorParams();

    Collection<ConnectionParams> getParamsByType(SensorType type);

    //
    // Connection Management
    //

    SensorConnection getConnection(ConnectionParams params);

    Collection<SensorConnection> getConnections();

    SensorConnection connect(ConnectionParams params, SensorConnectionListener sensorListener);

    void disconnect(SensorConnection connection);

    void resetConnections();

    @Deprecated()
    boolean hasConnectedSensor();

    //
    // Shutdown
    //

    void shutdown();

}
