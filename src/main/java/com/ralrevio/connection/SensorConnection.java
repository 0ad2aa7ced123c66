package com.ralrevio.connection;

import android.content.Context;

import com.ralrevio.logging.Logger;
import com.ralrevio.connector.ConnectionState;
import com.ralrevio.connector.NetworkType;
import com.ralrevio.activitydata.SensorFeature;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.network.device.BaseDevice;
import com.ralrevio.network.device.DeviceEventListener;
import com.ralrevio.network.device.SensorDeviceFactory;
import com.ralrevio.core.battery.TimedBatteryInfo;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Represents a connection to a specific <b>base</b> device and its various "sensors".
 * <p>
 * Use {@link #addListener(SensorConnectionListener)} or {@link #removeListener(SensorConnectionListener)} to add/remove
 * listeners.
 * <p>
 * Use {@link #disconnect()} to disconnect and cleanup this connection.
 */
public final class SensorConnection {

    final Logger log;

    /**
     * This is the lock and the last state relayed by DeviceEventRelay, used to drop repeated state
     * events. It is separate from getState(), which asks the device.
     */
    final ConnectionStateHolder state = new ConnectionStateHolder();

    /**
     * Copy-on-write lets the relay iterate listeners while other threads add or remove them,
     * without locking and without ConcurrentModificationException. A listener added twice is kept
     * only once.
     */
    final CopyOnWriteArraySet<SensorConnectionListener> listeners = new CopyOnWriteArraySet<>();

    private final DeviceEventListener deviceListener = new DeviceEventRelay(this);

    private final Context context;

    final ConnectionCallbacks callbacks;

    final BaseDevice device;

    /**
     * Constructs a SensorConnection for the provided ConnectionParams.
     * This is called by {@link SensorConnectionFactory#create(Context, ConnectionParams,
     * ConnectionCallbacks, SensorConnectionListener)}.
     *
     * @param context       context
     * @param params        connection params
     * @param callbacks     for connecting, disconnecting, error status messages.
     * @param firstListener SensorConnectionListener that will be added immediately, may be null
     */
    public SensorConnection(Context context, ConnectionParams params, ConnectionCallbacks
            callbacks, SensorConnectionListener firstListener) {
        // The log tag is built from params.getProductName(), so params must be non-null; the name
        // itself may be null or empty, since string concatenation turns null into "null".
        log = new Logger("SensorConnection " + params.getProductName());
        this.context = context;
        this.callbacks = callbacks;
        // The first listener is registered before the device exists, so it can already receive
        // events the device emits while SensorDeviceFactory.create builds it.
        if (firstListener != null) {
            addListener(firstListener);
        }
        // The device is created last because the relay forwards its events through this
        // connection's listeners, callbacks and log, and all of those are set by this point.
        this.device = SensorDeviceFactory.create(context, params, deviceListener);
    }

    /**
     * Adds a SensorConnectionListener to this SensorConnection.
     *
     * @param listener listener to add to this SensorConnection
     */
    public void addListener(SensorConnectionListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes a SensorConnectionListener from this SensorConnection.
     *
     * @param listener listener to remove from this SensorConnection
     */
    public void removeListener(SensorConnectionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Disconnect and cleanup this SensorConnection.
     */
    public void disconnect() {
        log.info("disconnect");
        device.disconnect();
        // onConnectionClosed runs right after device.disconnect() returns, whatever state the
        // device then reports; the onDisconnecting and onDisconnected callbacks come separately
        // through the relay.
        callbacks.onConnectionClosed(this);
    }

    /**
     * @param delegate unused
     * @deprecated setSensorConnectionDelegate is deprecated and no longer used
     */
    @Deprecated
    public void setDelegate(SensorConnectionListener delegate) {
        log.error("setSensorConnectionDelegate is deprecated and no longer used");
    }

    /**
     * Returns true if the base device is ready for feature use.
     *
     * @return true if the base device is ready for feature use.
     */
    public boolean isReady() {
        return device.isConnected();
    }

    public TimedBatteryInfo getBatteryInfo() {
        return device.getBatteryInfo();
    }

    /**
     * Convenience method to check if the base device is in the {@link ConnectionState#CONNECTED} state.
     *
     * @return true if the base sensor is connected
     */
    public boolean isConnected() {
        // This checks the device's own state, not the last relayed state, so it can differ briefly
        // from what listeners were last told.
        return getState() == ConnectionState.CONNECTED;
    }

    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }

    public ConnectionState getState() {
        return device.getState();
    }

    public ConnectionParams getParams() {
        return device.getConfig();
    }

    public NetworkType getNetworkType() {
        return getParams().getNetworkType();
    }

    public BaseDevice getDevice() {
        return device;
    }

    public int getSignalStrength() {
        return device.getRssi();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String toString() {
        // The label says "name" but the value is the address.
        return "SensorConnection" + " [name=" + getAddress() + "]";
    }

    public String getDescription() {
        return device.getModel();
    }

    public Collection<SensorType> getCapabilities() {
        return getParams().getCapabilities();
    }

    public Collection<SensorType> getSupportedCapabilities() {
        return device.getCapabilities();
    }

    public SensorFeature getCapability(SensorType capabilityType) {
        return device.findProvider(capabilityType);
    }

    public ProductType getProductType() {
        return device.getProductType();
    }
}
