/*
 * Turns tap counters carried in two packet types into cumulative device-tap events. Each counter
 * goes through processTap, which keeps one CrankCounter per tap type with an 8-bit rollover inside
 * a ConnectionMaps, locking on that object. The first counter seen only seeds the CrankCounter and
 * registers the DeviceTap capability. Later changes store a DeviceTapData with the running total
 * and post it to listeners. resetDeviceTapData restarts the total and drops the stored data.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.DeviceTapData;
import com.ralrevio.activitydata.DeviceTapListener;
import com.ralrevio.activitydata.DeviceTapSource;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.activitydata.TapType;
import com.ralrevio.logging.Logger;
import com.ralrevio.packet.Packet;
import com.ralrevio.c.f.mam.MamPacket;
import com.ralrevio.c.f.mac.MotionPacket;
import com.ralrevio.units.Timestamp;

import java.util.concurrent.CopyOnWriteArraySet;

public class DeviceTapHelper extends BaseHelper implements DeviceTapSource {

    private static final String LOG_TAG = "DT_Helper";
    private static final Logger log = new Logger(LOG_TAG);

    /**
     * A set, so adding the same listener twice keeps one entry.
     */
    final CopyOnWriteArraySet<DeviceTapListener> listeners = new CopyOnWriteArraySet<DeviceTapListener>();

    private final ConnectionMaps state = new ConnectionMaps();

    public DeviceTapHelper(ChangeListener host) {
        super(host);
    }

    @Override
    public void addListener(DeviceTapListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void clearListeners() {
        listeners.clear();
    }

    @Override
    public DeviceTapData getTapData(TapType tapType) {
        synchronized (state) {
            // Null until a counter change is seen after seeding, and again after resetDeviceTapData.
            return state.tapData.get(tapType);
        }
    }

    @Override
    public void onPacket(Packet packet) {
        // Both packet types feed the DOUBLE tap type, so they share one counter and one total.
        switch (packet.getType()) {
            case MAM_Packet:
                MamPacket mam = (MamPacket) packet;
                if (mam.hasTapDetect()) {
                    processTap(TapType.DOUBLE, mam.getTapDetectEventCounter(), mam.getTimestamp());
                }
                break;

            case TXMAC_Packet:
                MotionPacket mcb = (MotionPacket) packet;
                if (mcb.hasTapCount()) {
                    processTap(TapType.DOUBLE, mcb.getTapCount(), mcb.getTimestamp());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void removeListener(DeviceTapListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void resetDeviceTapData(TapType tapType) {
        log.info("resetDeviceTapData", tapType);
        synchronized (state) {
            // Only a counter that has already been seeded can be reset; the listener task is
            // posted either way when listeners exist.
            CrankCounter cc = state.tapCounters.get(tapType);
            if (cc != null) {
                cc.reset();
                state.tapData.remove(tapType);
            } else {
                log.warn("resetDeviceTapData", tapType, "accumulator not found");
            }
        }

        if (!listeners.isEmpty()) {
            handler.post(new StateNotifyTask(this, tapType));
        }
    }

    private void notifyDeviceTapData(DeviceTapData data) {
        log.debug("notifyDeviceTapData", data);
        if (!listeners.isEmpty()) {
            handler.post(new ValueNotifyTask(this, data));
        }
    }

    private void processTap(TapType tapType, long value, long timestamp) {
        synchronized (state) {
            CrankCounter cc = state.tapCounters.get(tapType);
            if (cc == null) {
                // The packet timestamp becomes the counter's base and current value; a first
                // counter value above 255 makes the constructor throw.
                cc = new CrankCounter(value, timestamp, 0xFF);
                state.tapCounters.put(tapType, cc);
                registerCapability(SensorType.DeviceTap);
            } else {
                // Wraps modulo 256: a last value of 250 followed by 3 adds (3 - 250) & 0xFF = 9 to
                // the total; an unchanged counter returns false and emits nothing.
                boolean isUpdate = cc.update(value, timestamp);
                if (isUpdate) {
                    DeviceTapData data = new DeviceTapData(
                            Timestamp.ofMillis(timestamp), tapType, cc.getTotal());
                    state.tapData.put(tapType, data);
                    notifyDeviceTapData(data);
                }
            }
        }
    }
}
