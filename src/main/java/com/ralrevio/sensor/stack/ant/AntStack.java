/*
 * ANT stack that reports the hardware as not supported and does nothing else: discovery never
 * starts, lists come back empty, and lookups and connect return null. It tells its listener the
 * not-supported state once, from the constructor, and no later change follows because the state is
 * a constant.
 */
package com.ralrevio.sensor.stack.ant;

import android.content.Context;

import com.ralrevio.connector.HardwareState;
import com.ralrevio.connector.NetworkType;
import com.ralrevio.connector.SensorType;
import com.ralrevio.discovery.DiscoveryListener;
import com.ralrevio.discovery.DiscoveryStatus;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.SensorConnectionListener;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.sensor.stack.SensorStack;
import com.ralrevio.sensor.stack.StackListener;

import java.util.ArrayList;
import java.util.Collection;

public class AntStack implements SensorStack {

    /**
     * Fixed at HARDWARE_NOT_SUPPORTED; both the constructor report and getHardwareState use this
     * value.
     */
    private final HardwareState hardwareState = HardwareState.HARDWARE_NOT_SUPPORTED;

    private StackListener listener = null;

    public AntStack(Context context, StackListener listener) {
        this.listener = listener;
        // Reported during construction, so a listener that calls back into this stack at that
        // point already gets its constant results.
        listener.onHardwareStateChanged(this, hardwareState);
    }

    @Override
    public NetworkType getType() {
        return NetworkType.ANT;
    }

    @Override
    public HardwareState getHardwareState() {
        return hardwareState;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isDiscovering() {
        return false;
    }

    @Override
    public DiscoveryStatus startDiscovery(DiscoveryListener discoveryListener) {
        // Returns without using the listener, so no discovery callbacks are ever made.
        return DiscoveryStatus.HARDWARE_NOT_SUPPORTED;
    }

    @Override
    public void stopDiscovery() {
    }

    @Override
    public Collection<ConnectionParams> getParamsByType(SensorType type) {
        // A new empty list on every call, so callers may modify it.
        return new ArrayList<ConnectionParams>();
    }

    @Override
    public Collection<ConnectionParams> getSensorParams() {
        return new ArrayList<ConnectionParams>();
    }

    //
    // Connection Management
    //

    @Override
    public SensorConnection getConnection(ConnectionParams params) {
        return null;
    }

    @Override
    public Collection<SensorConnection> getConnections() {
        return new ArrayList<SensorConnection>();
    }

    @Override
    public SensorConnection connect(ConnectionParams params, SensorConnectionListener sensorConnectionListener) {
        // Returns null instead of a connection; callers must check for null before use.
        return null;
    }

    @Override
    @Deprecated
    public void disconnect(SensorConnection connection) {
    }

    @Override
    public void resetConnections() {
    }

    @Override
    public boolean hasConnectedSensor() {
        return false;
    }

    //
    // Shutdown
    //

    @Override
    public void shutdown() {
    }

}
