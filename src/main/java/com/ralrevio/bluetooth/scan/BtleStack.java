/*
 * Reports Bluetooth LE adapter state, runs LE scanning with a periodic poll, and hands connections
 * to a BtleConnectionManager whose events BtleStackListener forwards to the StackListener. Scan
 * state lives in a static ScanSession shared by all instances and guarded by locking on it; a
 * non-null dispatcher means discovery is running. startDiscovery starts the adapter scan, installs
 * a dispatcher and starts the timer. Each 500 ms tick calls onDiscoveryPoll, which pauses and
 * resumes the scan by tick count and drops devices not heard from recently, and stopDiscovery
 * clears the dispatcher and stops both scan and timer.
 */
package com.ralrevio.bluetooth.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.ralrevio.logging.Logger;
import com.ralrevio.connector.HardwareState;
import com.ralrevio.connector.NetworkType;
import com.ralrevio.connector.SensorType;
import com.ralrevio.discovery.DiscoveryListener;
import com.ralrevio.discovery.DiscoveryStatus;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.SensorConnectionListener;
import com.ralrevio.connection.params.BtleConnectionParams;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.sensor.stack.SensorStack;
import com.ralrevio.sensor.stack.StackListener;
import com.ralrevio.bletools.adapter.BluetoothState;
import com.ralrevio.bletools.adapter.BluetoothStateChecker;
import com.ralrevio.scheduler.PeriodicTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BtleStack implements SensorStack {

    private static final String TAG = "BTLEStack";

    static final Logger LOG = new Logger(TAG);

    /**
     * Static, so only one dispatcher can exist across every BtleStack in the process; while one
     * stack is discovering, another stack's startDiscovery returns DISCOVERY_ALREADY_IN_PROGRESS.
     */
    static final ScanSession scanState = new ScanSession();

    final Context context;

    final StackListener listener;

    final BtleConnectionManager connectionManager;

    /**
     * Created in a field initializer; DISCOVERY_POLL_MS is a compile-time constant, so it already
     * holds 500 here although it is declared further down.
     */
    private final PeriodicTask discoveryTimer = new BtleDiscoveryTimer(this, DISCOVERY_POLL_MS);

    private final ConnectionListener connectionListener = new BtleStackListener(this);

    /**
     * Period of the discovery poll, in milliseconds.
     */
    private static final int DISCOVERY_POLL_MS = 500;

    /**
     * Poll count at which scanning pauses; it resumes ACTIVE_TICKS polls later.
     */
    private static final long SLEEP_TICKS = 9;

    /**
     * Length of the pause in polls: with SLEEP_TICKS 9 the scan stops when the run count reaches 9
     * and restarts at 9 + 1 = 10, so at 500 ms per poll each pause spans one poll, about 500 ms.
     */
    private static final long ACTIVE_TICKS = 1;

    /**
     * Discovered devices whose RSSI is at least this old (in ms) are reported as lost.
     */
    private static final long DEVICE_LOST_MS = 10000;

    @Override
    public NetworkType getType() {
        return NetworkType.BTLE;
    }

    //
    // Device Discovery Management
    //

    private BluetoothAdapter.LeScanCallback scanCallback = new BleScanCallback(this);

    @Override
    public boolean isDiscovering() {
        synchronized (scanState) {
            return scanState.dispatcher != null;
        }
    }

    @Override
    public boolean isReady() {
        return getHardwareState().isReady();
    }

    @Override
    public DiscoveryStatus startDiscovery(DiscoveryListener discoveryListener) {
        LOG.debug("discoverDevices");

        HardwareState hardwareState = this.getHardwareState();
        LOG.debugIf(hardwareState.isReady(), "startDiscovery", hardwareState);

        // Every HardwareState constant returns inside the switch; the AssertionError after it is
        // reached only for a constant not handled here, and it also gives the method a path that
        // does not fall off the end.
        switch (hardwareState) {
            case HARDWARE_NOT_ENABLED:
                return DiscoveryStatus.HARDWARE_NOT_ENABLED;
            case HARDWARE_NOT_SUPPORTED:
                return DiscoveryStatus.HARDWARE_NOT_SUPPORTED;
            case HARDWARE_READY: {
                synchronized (scanState) {
                    // Only a check: the lock is released before the scan starts, and the
                    // dispatcher is installed in a later block.
                    if (scanState.dispatcher != null) {
                        LOG.error("discoverDevices already discovering");
                        return DiscoveryStatus.DISCOVERY_ALREADY_IN_PROGRESS;
                    }
                }

                // On failure nothing in the scan session has been changed yet, so FAILED leaves
                // the previous state as it was.
                boolean startScan = getBluetoothAdapter().startLeScan(scanCallback);
                LOG.debugIf(startScan, "discoverDevices startLeScan", (startScan ? "OK" : "FAILED"));

                if (!startScan) {
                    return DiscoveryStatus.FAILED;
                }

                // Populate new ScanState
                synchronized (scanState) {
                    // Devices from an earlier session are dropped before anything new is reported.
                    scanState.discoveredDevices.clear();
                    scanState.dispatcher = new ScanDispatcher(this, discoveryListener);
                    // Sensors that are already connected are reported found right away and added
                    // to the discovered list, so they appear in getSensorParams from the start;
                    // the cast requires their params to be BtleConnectionParams.
                    for (SensorConnection connection : getConnections()) {
                        if (connection.isConnected()) {
                            ConnectionParams params = connection.getParams();
                            scanState.dispatcher.notifyFound(params);
                            scanState.discoveredDevices.add((BtleConnectionParams) params);
                        }
                    }
                }

                // Starts the poll that drives both the sleep and active cycle and the lost-device
                // checks.
                discoveryTimer.cancelAndRestart();

                return DiscoveryStatus.SUCCESS;
            }
        }
        throw new AssertionError("startDiscovery unexpected enum constant " + hardwareState);
    }

    @Override
    public void stopDiscovery() {
        LOG.debug("stopDiscovery");

        boolean hadDiscoveryInProgress;
        synchronized (scanState) {
            // Clearing the dispatcher first makes isDiscovering false at once, so a poll that runs
            // after this only logs an error.
            hadDiscoveryInProgress = scanState.dispatcher != null;
            scanState.dispatcher = null;
        }

        if (hadDiscoveryInProgress) {
            try {
                // Uses the same scanCallback instance that was passed to startLeScan, which the
                // adapter needs to match the stop to that scan. Exceptions are logged and
                // swallowed so the timer below is still stopped.
                getBluetoothAdapter().stopLeScan(scanCallback);
            } catch (Exception e) {
                LOG.error("stopDiscovery", e.getMessage());
                e.printStackTrace();
            }
        } else {
            LOG.debug("stopDiscovery already stopped");
        }

        // Stopped even when no discovery was running, so repeated calls leave the same state.
        discoveryTimer.stop();
    }

    void onDiscoveryPoll() {
        if (!isDiscovering()) {
            LOG.error("onDiscoveryPoll unexpected poll while NOT discovering");
        } else {

            // First handle the discovery state
            long scanCount = discoveryTimer.getRunCount();
            // Count-based cycle: at 9 the scan stops, and at 10 it starts again and the count is
            // reset so the cycle repeats; every other count changes nothing here.
            if (scanCount == SLEEP_TICKS) {
                LOG.verbose("onDiscoveryPoll discovery sleeping");
                try {
                    getBluetoothAdapter().stopLeScan(scanCallback);
                } catch (Exception e) {
                    LOG.error("onDiscoveryPoll stopLeScan", e.getMessage());
                    e.printStackTrace();
                }
            } else if (scanCount == SLEEP_TICKS + ACTIVE_TICKS) {
                // A failed restart is only logged; the count is still reset, and the next stop
                // comes after another full cycle.
                boolean startScan = getBluetoothAdapter().startLeScan(scanCallback);
                LOG.verboseIf(startScan, "onDiscoveryPoll discovery active",
                        startScan ? "OK" : "FAILED");
                discoveryTimer.resetCount();
            }

            // Poll for lost discovered devices
            synchronized (scanState) {
                // Lost devices are collected first and removed in a second loop, since the
                // standard Java collections do not allow removal inside their own for-each loop.
                List<ConnectionParams> deviceLostList = new ArrayList<>();
                for (BtleConnectionParams discoveredDevice : scanState.discoveredDevices) {
                    // Example: a device last heard 12000 ms ago has age 12000 >= 10000, so its
                    // RSSI is set to 0 and it is reported lost; one heard 9999 ms ago stays in the
                    // list.
                    if (discoveredDevice.getRssiAge() >= DEVICE_LOST_MS) {
                        discoveredDevice.setRssi(0);
                        deviceLostList.add(discoveredDevice);
                    }
                }
                for (ConnectionParams deviceLost : deviceLostList) {
                    LOG.warn("onDiscoveryPoll discovered device lost", deviceLost);
                    scanState.discoveredDevices.remove(deviceLost);
                    // The dispatcher is null only if discovery stopped between the isDiscovering
                    // check and this block; the device is still removed in that case.
                    if (scanState.dispatcher != null)
                        scanState.dispatcher.notifyLost(deviceLost);
                }
            }
        }
    }

    //
    // Sensor Info
    //

    private Collection<ConnectionParams> getDiscoveredParams() {
        synchronized (scanState) {
            // A copy, so callers can iterate it without holding the scan lock.
            return new ArrayList<>(scanState.discoveredDevices);
        }
    }

    @Override
    public Collection<ConnectionParams> getSensorParams() {
        return getDiscoveredParams();
    }

    @Override
    public Collection<ConnectionParams> getParamsByType(SensorType type) {
        Collection<ConnectionParams> discovered = getDiscoveredParams();
        Collection<ConnectionParams> result = new ArrayList<>();

        for (ConnectionParams params : discovered) {
            // Filters a copy of the discovered list by sensor type; the result is an empty list
            // when nothing matches.
            if (params.getSensorType().equals(type))
                result.add(params);
        }

        return result;
    }

    //
    // Connection Management
    //
    @Override
    public SensorConnection getConnection(ConnectionParams params) {
        // The cast throws ClassCastException for params of any other type, whereas connect checks
        // the type first.
        return connectionManager.getConnection((BtleConnectionParams) params);
    }

    @Override
    public Collection<SensorConnection> getConnections() {
        return connectionManager.getConnections();
    }

    @Override
    public SensorConnection connect(ConnectionParams params, SensorConnectionListener sensorConnectionListener) {
        LOG.info("requestSensorConnection", params);

        // Rejected with IllegalArgumentException before any connection is looked up or created.
        if (!(params instanceof BtleConnectionParams))
            throw new IllegalArgumentException("BTLEConnectionParams expected");

        BtleConnectionParams btleParams = (BtleConnectionParams) params;

        return connectionManager.requestConnection(btleParams, sensorConnectionListener);
    }

    @Override
    @Deprecated()
    public void disconnect(SensorConnection connection) {
        connectionManager.requestDisconnection(connection);
    }

    @Override
    public void resetConnections() {
        LOG.debug("resetConnections");
        connectionManager.resetConnections();
    }

    @Override
    public boolean hasConnectedSensor() {
        return connectionManager.hasConnectedSensor();
    }

    //
    // Manager lifecycle
    //

    public BtleStack(Context context, StackListener listener) {
        this.context = context;
        this.listener = listener;
        // connectionListener and stateReceiver are field initializers, which run before this body,
        // so both are already set although stateReceiver is declared below.
        this.connectionManager = new BtleConnectionManager(context, connectionListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered here and unregistered in shutdown.
        context.registerReceiver(stateReceiver, filter);

        // The listener receives the current hardware state during construction, before the
        // constructor returns.
        listener.onHardwareStateChanged(this, getHardwareState());
    }

    /**
     * Stops discovery first, so the shared scan session is free for the next stack.
     */
    @Override
    public void shutdown() {
        LOG.debug("shutdown");
        stopDiscovery();
        connectionManager.resetConnections();
        // Pairs with the registration in the constructor; Android's unregisterReceiver throws when
        // the receiver is not registered, so only the first shutdown gets past this line.
        context.unregisterReceiver(stateReceiver);
    }

    @Override
    public HardwareState getHardwareState() {
        BluetoothState state = BluetoothStateChecker.getBluetoothState(context);
        // Both unsupported cases, no LE support and no Bluetooth at all, map to
        // HARDWARE_NOT_SUPPORTED.
        switch (state) {
            case BTLE_ENABLED:
                return HardwareState.HARDWARE_READY;
            case BTLE_NOT_ENABLED:
                return HardwareState.HARDWARE_NOT_ENABLED;
            case BTLE_NOT_SUPPORTED:
                return HardwareState.HARDWARE_NOT_SUPPORTED;
            case BT_NOT_SUPPORTED:
                return HardwareState.HARDWARE_NOT_SUPPORTED;
        }
        throw new AssertionError("Unexpected enum constant " + state);
    }

    private final BroadcastReceiver stateReceiver = new ScanStateReceiver(this);

    private BluetoothAdapter getBluetoothAdapter() {
        // Looked up from the system service on every call rather than kept in a field.
        final BluetoothManager bluetoothManager = (BluetoothManager) this.context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager.getAdapter();
    }

}
