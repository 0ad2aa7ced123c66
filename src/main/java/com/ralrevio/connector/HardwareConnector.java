/*
 * Single entry point that sends each call out to three sensor stacks, Bluetooth LE, Ant and
 * simulation, and merges their results. Each stack gets the same HardwareConnectorStackListener,
 * which turns stack events into calls on the ConnectionCallbacks given to the constructor, posted
 * through a Handler. A HardwareConnectorState holds the running flag, sample rate and data-check
 * setting, and it is locked for every read and write. After shutdown, every method that calls
 * checkRunning throws IllegalStateException. The sample timer is a Handler chain: the stack
 * listener's connect event schedules a SampleTimerTask, and each tick reposts a new one after the
 * current sample rate.
 */
package com.ralrevio.connector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.ralrevio.logging.Logger;
import com.ralrevio.discovery.DiscoveryListener;
import com.ralrevio.discovery.DiscoveryResult;
import com.ralrevio.discovery.DiscoveryStatus;
import com.ralrevio.bletools.FeatureFlags;
import com.ralrevio.bletools.FeatureKey;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.SensorConnectionListener;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.sensor.stack.SensorStack;
import com.ralrevio.sensor.stack.SimStack;
import com.ralrevio.sensor.stack.StackListener;
import com.ralrevio.sensor.stack.ant.AntStack;
import com.ralrevio.bluetooth.scan.BtleStack;
import com.ralrevio.ble.gatt.BtleGatt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Start point for all connections - allows general use of sensors/devices via Bluetooth, Ant or simulation.
 * 
 */
public class HardwareConnector {

    private static final String LOG_TAG = "HardwareConnector";

    /** Default sample timer period in ms. */
    private static final long DEFAULT_SAMPLE_RATE_MS = 500;
    
    /**
     * Package-visible so the stack listener logs under the same tag.
     */
    static final Logger LOG = new Logger(LOG_TAG);
    
    // posts the sample timer ticks
    private final Handler handler = new Handler();
    
    /**
     * Every read and write of these settings synchronizes on this object, so callers on any thread
     * see the latest value.
     */
    private final HardwareConnectorState state = new HardwareConnectorState();

    /**
     * Field initialisers run on the constructing thread before the constructor body. This listener
     * therefore exists before the stacks that receive it, and its Handler binds to the same Looper
     * as the timer Handler. A thread without a Looper makes new Handler() throw.
     */
    private final StackListener stackListener = new HardwareConnectorStackListener(this);
    
    private final Context context;
    
    /**
     * The notifier Runnables and SampleTimerTask read this field directly to deliver every
     * callback.
     */
    final ConnectionCallbacks listener;
    
    /**
     * These stack fields are package-visible so SampleTimerTask can ask each stack whether a
     * sensor is connected.
     */
    final SensorStack btleStack;
    
    final SensorStack antStack;
    
    final SensorStack simStack; 

    /**
     * @param context
     *            Android context.
     * @param listener
     *            Receive notifications for connection, hardware state, etc.
     */
    public HardwareConnector(Context context, ConnectionCallbacks listener) {
        // Device details are logged before arguments are checked, so they appear even when
        // construction fails.
        LOG.info("construct Build.VERSION.SDK_INT", Build.VERSION.SDK_INT);
        LOG.info("construct Build.MANUFACTURER", Build.MANUFACTURER);
        LOG.info("construct Build.MODEL", Build.MODEL);
        
        if (context == null || listener == null)
            throw new IllegalArgumentException();

        // Only the application context is kept and handed to each stack, so a short-lived context
        // passed in is not retained.
        this.context = context.getApplicationContext();
        this.listener = listener;

        this.btleStack = new BtleStack(this.context, stackListener);
        this.antStack = new AntStack(this.context, stackListener);
        this.simStack = new SimStack(this.context, stackListener);
    }

    /**
     * Shuts down the Bluetooth, Ant and simulation stacks and stops the sample timer.
     */
    public void shutdown() {
        // running is cleared under the lock, but the timer and stacks are stopped outside it. Only
        // the call that flips running from true to false does this work. Because there is no way
        // to set it back, shutdown is final for this instance.
        boolean shutdown = false;
        
        synchronized (state) { 
            if (state.running) {
                state.running = false;
                shutdown = true;
            }
        }
        
        if (shutdown) {
            LOG.info("shutdown");
            
            // Passing null removes every pending post on this Handler, and only timer ticks are
            // posted to it.
            handler.removeCallbacksAndMessages(null); // disable sample timer
            
            btleStack.shutdown();
            antStack.shutdown();
            simStack.shutdown();
        } else {
            LOG.warn("shutdown: already shutdown");
        }
        
    }

    public boolean isRunning() {
        synchronized (state) { 
            return state.running;
        }
    }

    /**
     * Returns all connections; the sensor type is not used.
     */
    public Collection<SensorConnection> getConnections(SensorType sensorType) {
        return getAllConnections();
    }

    public Collection<SensorConnection> getAllConnections() {
        // Results go into a new list, so changing it does not touch the stacks. The list is
        // ordered Bluetooth, then Ant, then simulation.
        Collection<SensorConnection> connections = new ArrayList<SensorConnection>();
        connections.addAll(btleStack.getConnections());
        connections.addAll(antStack.getConnections());
        connections.addAll(simStack.getConnections());
        return connections;
    }

    /**
     * Start discovering devices; the sensor and network types are not used.
     */
    public DiscoveryResult startDiscovery(SensorType sensorType, NetworkType networkType, DiscoveryListener listener) {
        return startDiscovery(listener);
    }

    /**
     * Start discovering devices
     */
    public DiscoveryResult startDiscovery(DiscoveryListener listener) {
        LOG.info("startDiscovery");
        
        // A shut-down connector throws here before any stack is touched.
        checkRunning();
        
        // Bluetooth and Ant discovery always start and their statuses are returned. The simulation
        // stack starts only when ENABLE_SIM_STACK is on, and its status is not part of the result.
        DiscoveryStatus btleStatus = btleStack.startDiscovery(listener);
        DiscoveryStatus antStatus = antStack.startDiscovery(listener);
        
        if (FeatureFlags.isFeatureEnabled(FeatureKey.ENABLE_SIM_STACK)) {
            simStack.startDiscovery(listener);
        }
        return new DiscoveryResult(btleStatus, antStatus);
    }

    public boolean isDiscovering() {
        // The non-short-circuit |= queries every stack even after one reports true.
        boolean discovering = btleStack.isDiscovering();
        discovering |= antStack.isDiscovering();
        discovering |= simStack.isDiscovering();
        return discovering;
    }

    /**
     * Check if discovering for a device type
     * 
     * If null is passed in, will check all.
     */
    public boolean isDiscovering(NetworkType networkType) {
        boolean discovering = false;
        // A null type matches all three branches, which gives the same answer as the no-argument
        // overload.
        if (networkType == null || NetworkType.BTLE == networkType) {
            discovering |= btleStack.isDiscovering();
        }
        if (networkType == null || NetworkType.ANT == networkType) {
            discovering |= antStack.isDiscovering();
        }
        if (networkType == null || NetworkType.SIM == networkType) {
            discovering |= simStack.isDiscovering();
        }
        return discovering;
    }
    
    public SensorConnection requestSensorConnection(ConnectionParams params, SensorConnectionListener listener) {
        LOG.info("requestSensorConnection", params);
        
        checkRunning();
        
        // The running check comes first, so a shut-down connector throws IllegalStateException
        // even when params is null.
        if (params == null) {
            throw new IllegalArgumentException();
        }

        SensorConnection connection = null;
        // The call is routed by the params' network type, and the connection is whatever that
        // stack's connect returns. A null type reaches the last branch, where toString throws
        // NullPointerException.
        final NetworkType networkType = params.getNetworkType();

        if (NetworkType.BTLE == networkType) {
            connection = btleStack.connect(params, listener);
        } else if (NetworkType.ANT == networkType) {
            connection = antStack.connect(params, listener);
        } else if (NetworkType.SIM == networkType) {
            connection = simStack.connect(params, listener);
        } else {
            throw new AssertionError("Unexpected NetworkType " + networkType.toString());
        }
        
        return connection;
    }

    /**
     * Request disconnection from this connection.
     */
    public void disconnect(SensorConnection connection) {
        LOG.info("requestSensorDisconnection", connection);
        
        checkRunning();
        
        if (connection == null) {
            throw new IllegalArgumentException();
        }
        
        // Routing uses the connection's own network type, so it goes to the stack that created the
        // connection.
        final NetworkType networkType = connection.getNetworkType();

        if (NetworkType.BTLE == networkType) {
            btleStack.disconnect(connection);
        } else if (NetworkType.ANT == networkType) {
            antStack.disconnect(connection);
        } else if (NetworkType.SIM == networkType) {
            simStack.disconnect(connection);
        } else {
            throw new AssertionError("Unexpected NetworkType " + networkType.toString());
        }
        
    }

    /**
     * Disconnect all connections.
     * 
     * @deprecated use disconnectAll
     */
    @Deprecated
    public void resetConnections() {
        LOG.info("resetConnections");
        // Kept as an alias that logs under its own name and then behaves exactly like
        // disconnectAll.
        disconnectAll();
    }

    /**
     * Disconnect all connections.
     */
    public void disconnectAll() {
        LOG.info("disconnectAll");
        
        checkRunning();
        
        // Each stack resets its own connections, in the fixed order Bluetooth, Ant, simulation.
        btleStack.resetConnections();
        antStack.resetConnections();
        simStack.resetConnections();
    }

    /**
     * Stop discovering for a network type
     * 
     * If null is passed in, will stop all.
     */
    public void stopDiscovery(NetworkType networkType) {
        LOG.info("stopDiscovery", networkType);
        
        checkRunning();
        
        // A null type satisfies all three conditions and stops every stack.
        if (networkType == NetworkType.BTLE || networkType == null)
            btleStack.stopDiscovery();
        if (networkType == NetworkType.ANT || networkType == null)
            antStack.stopDiscovery();
        if (networkType == NetworkType.SIM || networkType == null)
            simStack.stopDiscovery();
    }

    /**
     * Stop discovering on all network types.
     */
    public void stopDiscovery() {
        LOG.info("stopDiscovery");
        
        checkRunning();
        
        // Unlike startDiscovery, this stops the simulation stack whatever ENABLE_SIM_STACK says.
        btleStack.stopDiscovery();
        antStack.stopDiscovery();
        simStack.stopDiscovery();
    }

    /**
     * Whether BTLE connections started from now on connect as soon as the device is in range (the
     * autoConnect argument of connectGatt), by default false.
     */
    public void setAutoConnect(boolean autoConnect) {
        LOG.info("setAutoConnect", autoConnect);
        // The value goes to a static BtleGatt setter and is not kept in this connector's state.
        BtleGatt.setAutoConnect(autoConnect);
    }

    /**
     * Controls whether the sample timer always calls "onSampleTimerTick", or only while a sensor is connected,
     * by default false.
     * 
     * @param sampleTimerDataCheck
     */
    public void setSampleTimerDataCheck(boolean sampleTimerDataCheck) {
        LOG.info("setSampleTimerDataCheck", sampleTimerDataCheck);
        
        synchronized (state) { 
            // SampleTimerTask reads this on every tick, so a change applies from the next tick.
            state.sampleTimerDataCheck = sampleTimerDataCheck;
        }
    }

    public boolean isSampleTimerDataCheck() {
        synchronized (state) { 
            return state.sampleTimerDataCheck;
        }
    }

    /**
     * Sets the sample tick rate if set to > 0, by default DEFAULT_SAMPLE_RATE_MS.
     * 
     * @param sampleRate
     *            the sample tick rate in ms.
     */
    public void setSampleRate(long sampleRate) {
        LOG.info("setSampleRate", sampleRate);
        
        // Zero or negative values throw. The rate is read only when a tick is scheduled: changing
        // 500 to 250 mid-wait still lets the pending tick fire at 500 ms, then the following tick
        // comes 250 ms later.
        if (sampleRate <= 0) {
            throw new IllegalArgumentException();
        }

        synchronized (state) {
            state.sampleRate = sampleRate;
        }
    }

    public HardwareState getHardwareState(NetworkType networkType) {
        // Checked here because switching on a null enum would throw NullPointerException instead.
        if (networkType == null) {
            throw new IllegalArgumentException();
        }

        switch (networkType) {
            case ANT:
                return antStack.getHardwareState();
            case BTLE:
                return btleStack.getHardwareState();
            case SIM:
                // With the flag off, the simulation stack reports HARDWARE_NOT_ENABLED, in line
                // with startDiscovery skipping it.
                if (FeatureFlags.isFeatureEnabled(FeatureKey.ENABLE_SIM_STACK))
                    return simStack.getHardwareState();
                else
                    return HardwareState.HARDWARE_NOT_ENABLED;
            default:
                throw new AssertionError("Unexpected enum constant " + networkType.toString());
        }
    }

    public long getSampleRate() {
        synchronized (state) {
            return state.sampleRate;
        }
    }

    public String getVersionName() {
        // Stays null if the package lookup fails. Since context is the application context, this
        // is the host app's version name.
        String versionName = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Configures the timer to be triggered based on the sample rate, can be called multiple times in a loop.
     */
    final void scheduleSampleTimer() {
        // Clearing pending posts first keeps a single tick in flight. Both the connect event and
        // each tick call this, and without the removal every connect would start another repeating
        // chain.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new SampleTimerTask(this), getSampleRate());
    }

    private void checkRunning() {
        // Shared guard for the public actions; the getters and setters do not call it.
        if (!isRunning()) {
            throw new IllegalStateException("HardwareConnector is shutdown");
        }
    }

    /**
     * @return all sensors; the parameters are not used.
     */
    public Collection<ConnectionParams> getSensors(NetworkType networkType, SensorType sensorType) {
        return getAllSensors();
    }

    /**
     * @return sensor params of all stacks, the simulation stack only when enabled by {@link FeatureKey#ENABLE_SIM_STACK}.
     */
    public Collection<ConnectionParams> getAllSensors() {
        // The HashSet drops params that are equal across or within stacks, and iteration order is
        // not kept.
        Set<ConnectionParams> sensors = new HashSet<>();
        sensors.addAll(btleStack.getSensorParams());
        sensors.addAll(antStack.getSensorParams());
        if (FeatureFlags.isFeatureEnabled(FeatureKey.ENABLE_SIM_STACK)) {
            sensors.addAll(simStack.getSensorParams());
        }
        
        return sensors;
    }

    public SensorConnection getSensorConnection(ConnectionParams params) {
        // Checked so the switch below never sees params missing; a null network type from params
        // would still throw in the switch.
        if (params == null) {
            throw new IllegalArgumentException();
        }

        final NetworkType networkType = params.getNetworkType();

        switch (networkType) {
            case ANT:
                return antStack.getConnection(params);
            case BTLE:
                return btleStack.getConnection(params);
            case SIM:
                return simStack.getConnection(params);
            default:
                throw new AssertionError("Unexpected enum type " + networkType);
        }
    }
    
}
