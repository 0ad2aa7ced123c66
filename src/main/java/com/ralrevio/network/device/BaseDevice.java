/*
 * An abstract device that holds its context, a required connection config, an event listener and a
 * concurrent map of helpers keyed by each helper's concrete class. Capabilities are the union of
 * every helper's capabilities, a provider lookup returns the first non-null match found while
 * iterating the helpers, and each packet is passed to every helper. Subclasses supply connection
 * state, RSSI, identity, battery data and disconnect. Register helpers with addHelper before
 * packets arrive, since onPacket reaches only the helpers in the map at that time.
 */
package com.ralrevio.network.device;

import android.content.Context;

import com.ralrevio.logging.Logger;
import com.ralrevio.core.battery.TimedBatteryInfo;
import com.ralrevio.activitydata.SensorFeature;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.firmware.upgrade.BaseHelper;
import com.ralrevio.packet.Packet;
import com.ralrevio.connector.ConnectionState;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseDevice
{
    private static final Logger log = new Logger("GenericDevice");

    private final Context context;
    private final ConnectionParams config;
    private final DeviceEventListener listener;

    /**
     * At most one helper per concrete class; the concurrent map allows iteration while helpers are
     * being added, but its iteration order is unspecified.
     */
    public final Map<Class<? extends BaseHelper>, BaseHelper> helpers = new ConcurrentHashMap<Class<? extends BaseHelper>, BaseHelper>();

    public abstract ConnectionState getState();

    public abstract int getRssi();

    public abstract boolean isConnected();

    public abstract void disconnect();

    public abstract String getName();

    public abstract String getModel();

    public abstract String getAddress();

    public abstract TimedBatteryInfo getBatteryInfo();

    protected BaseDevice(Context context, ConnectionParams config, DeviceEventListener listener) {

        // Only config is checked; context and listener may be null.
        if (config == null) {
            throw new IllegalArgumentException();
        }

        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public ConnectionParams getConfig() {
        return config;
    }

    public DeviceEventListener getListener() {
        return listener;
    }

    public Collection<SensorType> getCapabilities() {

        // A HashSet so that a capability reported by several helpers appears once.
        Collection<SensorType> entries = new HashSet<SensorType>();


        for (BaseHelper helper : helpers.values()) {
            entries.addAll(helper.getCapabilities());
        }

        return entries;
    }

    public SensorFeature findProvider(SensorType type) {

        SensorFeature entry = null;

        // When several helpers can provide the type, which one wins depends on the map's iteration
        // order; null is returned when none can, or when there are no helpers.
        for (BaseHelper helper : helpers.values()) {
            entry = helper.findProvider(type);
            if (entry != null) {
                return entry;
            }
        }

        return entry;
    }

    public Map<Class<? extends BaseHelper>, BaseHelper> copyHelpers() {
        // A snapshot that later registrations do not change, unlike getHelpers, which returns the
        // live map.
        return new HashMap<Class<? extends BaseHelper>, BaseHelper>(helpers);
    }

    public BaseHelper getHelper(Class<? extends BaseHelper> type) {
        return helpers.get(type);
    }

    public Map<Class<? extends BaseHelper>, BaseHelper> getHelpers() {
        return helpers;
    }

    public void addHelper(BaseHelper helper) {

        // put runs before the duplicate check, so on a second helper of the same class the new
        // helper has already replaced the old one when the AssertionError is thrown.
        BaseHelper prev = this.helpers
                .put(helper.getClass(), helper);

        if (prev != null) {
            throw new AssertionError("Helper already registered for type "
                    + helper.getClass().getSimpleName());
        }

        log.info("registerHelper",helper.getClass().getSimpleName());
    }

    protected void onPacket(Packet packet) {

        for (BaseHelper helper : helpers.values()) {
            helper.onPacket(packet);
        }
    }

    public ProductType getProductType(){
        return getConfig().getProductType();
    }

}
