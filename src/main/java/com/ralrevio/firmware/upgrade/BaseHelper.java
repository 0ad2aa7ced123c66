/*
 * Common base for helpers that turn incoming packets into sensor data. It holds an enabled flag
 * and the set of registered sensor capabilities in one HelperState, and guards both by locking on
 * that object. Subclasses call registerCapability when they first see a kind of data; it records
 * the type once and posts a CapabilityNotifier, so the host learns of it on the handler's thread.
 * The connection callbacks all route to onReset, and onDisconnecting drops subclass listeners
 * first.
 */
package com.ralrevio.firmware.upgrade;

import android.os.Handler;

import com.ralrevio.activitydata.SensorFeature;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.logging.Logger;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

import java.util.ArrayList;
import java.util.Collection;

// CHECKSTYLE IGNORE ABSTRACT_CLASS_NAME FOR NEXT 1 LINE
public abstract class BaseHelper implements SensorFeature {
    
    private static final String LOG_TAG = "CharacteristicHelper";
    private static final Logger log = new Logger(LOG_TAG);

    private final ChangeListener host;
    
    private final HelperState state = new HelperState(this);
    
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the helper.
     */
    protected final Handler handler = new Handler();
    
    public BaseHelper(ChangeListener host) {
        this.host = host;
    }
    
    public void disable() {
        final boolean wasEnabled;
        synchronized (state) {
            wasEnabled = state.enabled;
            state.enabled = false;
        }
        // Logging happens outside the lock and only on an actual transition, so repeated disable
        // calls log once.
        if (wasEnabled) {
            log.info("disable", this.getClass().getSimpleName());
        }
    }

    public void enable() {
        final boolean wasEnabled;
        synchronized (state) {
            wasEnabled = state.enabled;
            state.enabled = true;
        }
        if (!wasEnabled) {
            log.info("enable", this.getClass().getSimpleName());
        }
    }

    public Collection<SensorType> getCapabilities() {
        synchronized (state) {
            // A copy is returned so callers can iterate it without holding the lock.
            return new ArrayList<SensorType>(state.capabilities);
        }
    }

    public SensorFeature findProvider(SensorType sensorType) {
        return getCapabilities().contains(sensorType) ? this : null;
    }
    
    public boolean isEnabled() {
        synchronized (state) {
            return state.enabled;
        }
    }
    
    public void onCapabilityChanged(PacketType packetType, boolean enabled) {}
    
    public void onStart() {}
    
    public void onConnecting() {
        onReset();
    }

    public void onDisconnected() {
        onReset();
    }

    public void onDisconnecting() {
        clearListeners();
        onReset();
    }
    
    public abstract void onPacket(Packet packet);
    
    protected abstract void clearListeners();
    
    protected ChangeListener getHost() {
        return host;
    }
    
    protected void onReset() {}
    
    protected void registerCapability(SensorType sensorType) {
        synchronized (state) {
            // Capabilities are never removed, so ignoring duplicates means the host is told of
            // each type at most once per helper.
            if (!state.capabilities.contains(sensorType)) {
                state.capabilities.add(sensorType);
                log.info("registerCapability", sensorType.name());
                handler.post(new CapabilityNotifier(this, sensorType));
            }
        }
    }
    
    protected boolean isConnected() {
        return host.isConnected();
    }
    
}
