/*
 * Simulated sensor stack that needs no hardware: it always reports ready, and while discovering, a
 * 1000 ms timer reports the same four fixed params to the discovery listener. Connections go
 * through a BtleConnectionManager built with a SimStackListener, which forwards events to the
 * StackListener with this stack as the source. Discovery state is the callback in discoveryHolder,
 * set and cleared under that object's lock, together with the timer's running flag.
 */
package com.ralrevio.sensor.stack;

import android.content.Context;

import com.ralrevio.logging.Logger;
import com.ralrevio.connector.HardwareState;
import com.ralrevio.connector.NetworkType;
import com.ralrevio.connector.SensorType;
import com.ralrevio.discovery.DiscoveryListener;
import com.ralrevio.discovery.DiscoveryStatus;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.SensorConnectionListener;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.connection.params.SimConnectionParams;
import com.ralrevio.bluetooth.scan.BtleConnectionManager;
import com.ralrevio.bluetooth.scan.ConnectionListener;
import com.ralrevio.scheduler.PeriodicTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class SimStack implements SensorStack {

    static final Logger log = new Logger("TestStack");

    final StackListener listener;

    private final ConnectionListener connectionListener = new SimStackListener(this);

    private final BtleConnectionManager connectionManager;

    /**
     * Each 1000 ms tick reports all four params again, so the listener sees repeated discoveries
     * of the same devices.
     */
    private final PeriodicTask discoveryTimer = new SimDiscoveryTimer(this, 1000);

    final ConnectionParams heartRateParams = new SimConnectionParams(SensorType.HEARTRATE,
            ProductType.GENERIC_HEARTRATE, "HRM-1");

    final ConnectionParams footPodParams = new SimConnectionParams(SensorType.FOOTPOD,
            ProductType.GENERIC_FOOTPOD, "FOOTPOD-1");

    final ConnectionParams rpmParams = new SimConnectionParams(SensorType.BIKE_SPEED_CADENCE,
            ProductType.WAHOO_RPM, "RPM-1");

    /**
     * Two of the four params share BIKE_SPEED_CADENCE and differ only in product type and name.
     */
    final ConnectionParams blueScParams = new SimConnectionParams(SensorType.BIKE_SPEED_CADENCE,
            ProductType.WAHOO_BLUESC, "BLUE-SC-1");

    final DiscoveryHolder discoveryHolder = new DiscoveryHolder();

    public SimStack(Context context, StackListener listener) {
        this.listener = listener;
        this.connectionManager = new BtleConnectionManager(context, connectionListener);
    }

    //
    // SensorStack Interface
    //

    @Override
    public void resetConnections() {
        connectionManager.resetConnections();
    }

    @Override
    public Collection<ConnectionParams> getSensorParams() {
        // The four params come back only while the timer runs, otherwise a new empty list; the
        // list from Arrays.asList is fixed-size, so callers cannot add to it or remove from it.
        if (isDiscovering())
            return Arrays.asList(heartRateParams, footPodParams, rpmParams, blueScParams);
        else
            return new ArrayList<>();
    }

    @Override
    @Deprecated
    public Collection<ConnectionParams> getParamsByType(SensorType type) {
        // Always throws; this stack offers no filtering by type.
        throw new AssertionError();
    }

    @Override
    public HardwareState getHardwareState() {
        return HardwareState.HARDWARE_READY;
    }

    @Override
    public NetworkType getType() {
        return NetworkType.SIM;
    }

    @Override
    public SensorConnection getConnection(ConnectionParams params) {
        return connectionManager.getConnection(params);
    }

    @Override
    public Collection<SensorConnection> getConnections() {
        return connectionManager.getConnections();
    }

    @Override
    public boolean hasConnectedSensor() {
        // Always false, whatever the connection manager holds.
        return false;
    }

    @Override
    public boolean isDiscovering() {
        return discoveryTimer.isRunning();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public SensorConnection connect(ConnectionParams params, SensorConnectionListener sensorListener) {
        return connectionManager.requestConnection(params, sensorListener);
    }

    @Override
    public void disconnect(SensorConnection connection) {
        // Calls the connection directly; it leaves the manager only if the connection then raises
        // a disconnect-side callback.
        connection.disconnect();
    }

    @Override
    public void shutdown() {
        // Only discovery is stopped; connections stay with the connection manager.
        stopDiscovery();
    }

    @Override
    public DiscoveryStatus startDiscovery(DiscoveryListener discoveryListener) {
        synchronized (discoveryHolder) {
            // A null callback means idle; the check and the set happen under one lock, so of two
            // concurrent callers only one succeeds.
            if (discoveryHolder.discoveryCallback == null) {
                discoveryHolder.discoveryCallback = discoveryListener;
                discoveryTimer.cancelAndRestart();
                return DiscoveryStatus.SUCCESS;
            } else {
                return DiscoveryStatus.DISCOVERY_ALREADY_IN_PROGRESS;
            }
        }
    }

    @Override
    public void stopDiscovery() {
        synchronized (discoveryHolder) {
            // Done under the lock that the timer's tick also takes, so a tick already reporting
            // finishes before the callback is cleared.
            discoveryHolder.discoveryCallback = null;
            discoveryTimer.stop();
        }
    }

}
