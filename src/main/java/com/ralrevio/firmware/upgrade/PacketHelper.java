/*
 * Derives cumulative revolutions and cadence for crank and wheel from packets carrying a wrapping
 * revolution counter and a wrapping tick counter. onPacket routes each packet by the interfaces it
 * implements. Each path keeps its counter, timer, latest data and cadence in one
 * CrankWheelRevsState, which every getter and both processing methods lock. The first sample seeds
 * tracking and emits a zero-rate snapshot. Each later sample whose tick counter moved is checked
 * against a revolutions-per-second ceiling, then either updates totals, cadence and data or
 * restarts tracking from that sample. Snapshots reach listeners through handler-posted tasks.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.BikeCrankRevsData;
import com.ralrevio.activitydata.BikeCrankRevsListener;
import com.ralrevio.activitydata.BikeCrankRevsSource;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.activitydata.WheelSpeedData;
import com.ralrevio.activitydata.WheelSpeedListener;
import com.ralrevio.activitydata.WheelSpeedProvider;
import com.ralrevio.bletools.TimestampTracker;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.logging.Logger;
import com.ralrevio.packet.CrankRevsProvider;
import com.ralrevio.packet.MeasurementSource;
import com.ralrevio.packet.Packet;
import com.ralrevio.units.AngularVelocity;
import com.ralrevio.units.Duration;
import com.ralrevio.units.Timestamp;

import java.util.concurrent.CopyOnWriteArraySet;

// CHECKSTYLE IGNORE ABSTRACT_CLASS_NAME FOR NEXT 1 LINE
public abstract class PacketHelper extends BaseHelper implements BikeCrankRevsSource, WheelSpeedProvider {
    
    private static final String LOG_TAG = "CrankWheelRevsHelper";
    private static final Logger log = new Logger(LOG_TAG);
    
    /**
     * A ceiling of 10 revolutions per second, that is 600 rpm; a faster computed rate is treated
     * as bad data.
     */
    private static final float MAX_CRANK_RPS = 10f;
    /**
     * A ceiling of 50 revolutions per second, that is 3000 rpm, for the wheel.
     */
    private static final float MAX_WHEEL_RPS = 50f;
    
    /**
     * Sets, so registering a listener twice keeps one entry; the notifier tasks read these sets
     * directly.
     */
    final CopyOnWriteArraySet<BikeCrankRevsListener> crankListeners = 
        new CopyOnWriteArraySet<BikeCrankRevsListener>();
    
    final CopyOnWriteArraySet<WheelSpeedListener> wheelListeners =
        new CopyOnWriteArraySet<WheelSpeedListener>();
    
    /**
     * Shared by both paths and used as their lock, so a getter never sees half of an update.
     */
    private final CrankWheelRevsState state = new CrankWheelRevsState();
    
    public PacketHelper(ChangeListener host) {
        super(host);
    }
    
    @Override
    public void addListener(BikeCrankRevsListener l) {
        crankListeners.add(l);
    }

    @Override
    public void addListener(WheelSpeedListener l) {
        wheelListeners.add(l);
    }

    /**
     * This getter and the other accumulator- or timer-based getters return 0 until the first
     * sample of their kind has created the accumulator and timer.
     */
    public long getCrankRevsTotal() {
        synchronized (state) {
            return (state.crankAccumulator != null) ? state.crankAccumulator.getTotal() : 0L;
        }
    }
    
    public long getCrankRevsPeriodMs() {
        synchronized (state) {
            return (state.crankTimer != null) ? state.crankTimer.getElapsedSinceFirst() : 0L;
        }
    }
    
    public long getWheelRevsTotal() {
        synchronized (state) {
            return (state.wheelAccumulator != null) ? state.wheelAccumulator.getTotal() : 0L;
        }
    }
    
    public long getWheelRevsPeriodMs() {
        synchronized (state) {
            return (state.wheelTimer != null) ? state.wheelTimer.getElapsedSinceFirst() : 0L;
        }
    }
    
    /**
     * The last raw counter value from the sensor, not the accumulated total.
     */
    public int getCrankRevs() {
        synchronized (state) {
            return (state.crankAccumulator != null) ? (int)state.crankAccumulator.getLast() : 0;
        }
    }

    /**
     * Null until the first crank sample arrives.
     */
    @Override
    public BikeCrankRevsData getBikeCrankRevs() {
        synchronized (state) {
            return state.crankData;
        }
    }
    
    public long getCrankTimeMs() {
        synchronized (state) {
            return (state.crankTimer != null) ? state.crankTimer.getCurrentTimeMs() : 0L;
        }
    }

    /**
     * Stays 0 until the first sample after seeding is accepted, and keeps its last value when an
     * out-of-range sample restarts tracking.
     */
    public int getCrankCadence() {
        synchronized (state) {
            return state.crankCadence;
        }
    }
    
    public int getWheelCadence() {
        synchronized (state) {
            return state.wheelCadence;
        }
    }
    
    public long getWheelRevs() {
        synchronized (state) {
            return (state.wheelAccumulator != null) ? (int)state.wheelAccumulator.getLast() : 0L;
        }
    }

    /**
     * Null until the first wheel sample; replaced only by seeding and by accepted samples.
     */
    @Override
    public WheelSpeedData getData() {
        synchronized (state) {
            return state.wheelData;
        }
    }
    
    public long getWheelTimeMs() {
        synchronized (state) {
            return (state.wheelTimer != null) ? state.wheelTimer.getCurrentTimeMs() : 0L;
        }
    }
    
    /**
     * True once a crank sample has seeded tracking; it stays true after a restart, because the
     * restart replaces the accumulator instead of clearing it.
     */
    public boolean hasCrankData() {
        synchronized (state) {
            return (state.crankAccumulator != null);
        }
    }
    
    public boolean hasWheelData() {
        synchronized (state) {
            return (state.wheelAccumulator != null);
        }
    }
    
    @Override
    public void onPacket(Packet packet) {
        // A packet can implement both interfaces and then feeds both paths, crank first.
        if (packet instanceof CrankRevsProvider) {
            processCrankPacket((CrankRevsProvider)packet);
        }
        
        if (packet instanceof MeasurementSource) {
            processWheelPacket((MeasurementSource)packet);
        }
    }
    
    @Override
    public void removeListener(BikeCrankRevsListener l) {
        crankListeners.remove(l);
    }

    @Override
    public void removeListener(WheelSpeedListener l) {
        wheelListeners.remove(l);
    }

    private void notifyCrankRevsData(BikeCrankRevsData data) {
        log.debug("notifyCrankRevsData", data);
        // Skipped when no listener is registered; the snapshot is still kept in state for the
        // getters.
        if (!crankListeners.isEmpty()) {
            handler.post(new CrankRevsNotifier(this, data));
        }
    }

    private void notifyWheelRevsData(WheelSpeedData data) {
        log.debug("notifyWheelRevsData", data);
        if (!wheelListeners.isEmpty()) {
            handler.post(new WheelRevsNotifier(this, data));
        }
    }

    private void processCrankPacket(CrankRevsProvider crankRevsProvider) {
        // The cast relies on every CrankRevsProvider passed here also being a Packet.
        Packet packet = (Packet)crankRevsProvider;
        
        synchronized (state) {
            long packetTimeMs = packet.getTimestamp();
            Timestamp timestamp = Timestamp.ofMillis(packetTimeMs);
            
            // A packet without crank revolutions leaves all crank state untouched.
            if (crankRevsProvider.hasCrankRevs()) {
                int crankRevs = crankRevsProvider.getCrankRevs();
                int crankTicks = crankRevsProvider.getCrankRevsTicks();
                
                // A null timer marks the first crank sample since construction.
                if (state.crankTimer == null) {
                    // Seeds with the raw counter and a 16-bit rollover; the packet time becomes
                    // the counter's base and current value.
                    state.crankAccumulator = new CrankCounter(crankRevs, packetTimeMs, 0xFFFF);
                    state.crankTimer = new TimestampTracker(
                            crankRevsProvider.getCrankRevsMax(),
                            crankRevsProvider.getCrankRevsTicksMax(),
                            "crankRevs");
                    
                    state.crankTimer.updateTimestampSpecial(crankTicks, packetTimeMs);
                    // The first snapshot carries the raw count but zero speed, zero total and zero
                    // duration, because one sample gives no interval.
                    state.crankData = new BikeCrankRevsData(timestamp, 
                            Timestamp.ofMillis(state.crankTimer.getCurrentTimeMs()), crankRevs, 
                            AngularVelocity.ZERO, 0L, Duration.ZERO);
                    
                    registerCapability(SensorType.CrankRevs);
                    notifyCrankRevsData(state.crankData);
                    
                } else {
                    // A sample whose tick counter has not moved is ignored, so a repeated
                    // measurement emits nothing.
                    if (state.crankTimer.getCounter() != crankTicks) {
                        // Both differences wrap at 16 bits: a last count of 65534 and a new count
                        // of 1 give 3 revolutions.
                        int revs = (crankRevs - (int)state.crankAccumulator.getLast()) & 0xFFFF;
                        int ticks = (crankRevsProvider.getCrankRevsTicks() - state.crankTimer.getCounter()) & 0xFFFF;
                        // The tick maximum serves as ticks per second: 512 ticks with a maximum of
                        // 1024 is 0.5 s.
                        float numSec = ticks / (float)crankRevsProvider.getCrankRevsTicksMax();
                        float crankRevsPerSec = ((float)revs) / numSec;
                        
                        // Example: 2 revolutions in 0.5 s is 4 per second and is accepted; 6
                        // revolutions in 0.5 s is 12 per second and triggers a restart.
                        if (crankRevsPerSec < MAX_CRANK_RPS) {
                            // The accumulator and timer are advanced before the snapshot is built,
                            // so its total and duration include this sample.
                            state.crankAccumulator.update(crankRevs, packetTimeMs);
                            // Cadence uses long arithmetic before the int cast: 2 revolutions over
                            // 1024 ticks with a maximum of 1024 give 2 * 60 * 1024 / 1024 = 120
                            // rpm.
                            state.crankTimer.updateTimestampSpecial(crankTicks, packetTimeMs);
                            
                            // revolutions per minute = revs * 60 * ticksPerSecond / ticks
                            state.crankCadence =
                                    (int) (revs * 60L * crankRevsProvider.getCrankRevsTicksMax() / ticks);

                            // For this product type the cadence is mapped linearly and rounded:
                            // 120 becomes round(5.2617 + 0.8652 * 120) = round(109.0857) = 109.
                            if (getHost().getProductType().equals(ProductType.KINETIC_IN_RIDE)) {
                                // linear cadence correction for this product type
                                float rpm = state.crankCadence;
                                float rpmAdj = 5.261700f + (0.865200f * rpm);
                                state.crankCadence = Math.round(rpmAdj);
                            }

                            AngularVelocity crankRpm = 
                                    AngularVelocity.ofRpm(state.crankCadence);
                            
                            // Total revolutions since the first sample or since the last restart.
                            long total = state.crankAccumulator.getTotal();
                            
                            Duration duration = 
                                    Duration.ofMillis(state.crankTimer.getElapsedSinceFirst());
                            
                            state.crankData = 
                                    new BikeCrankRevsData(timestamp, 
                                            Timestamp.ofMillis(state.crankTimer.getCurrentTimeMs()), 
                                            crankRevs, 
                                            crankRpm, total, duration);
                            
                            // Runs on every accepted sample; registerCapability ignores a type
                            // that is already registered.
                            registerCapability(SensorType.CrankRevs);
                            notifyCrankRevsData(state.crankData);
                            
                        } else {
                            // An out-of-range rate discards the total by rebuilding the
                            // accumulator and timer from this sample, and emits no snapshot;
                            // cadence and the last snapshot keep their old values.
                            log.warn("process_CrankRevsPacket invalid crankRevsPerSec",
                                    crankRevsPerSec, revs, "revs in", numSec, ", resetting");

                            state.crankAccumulator = new CrankCounter(crankRevs, packetTimeMs, 0xFFFF);
                            state.crankTimer = new TimestampTracker(
                                    crankRevsProvider.getCrankRevsMax(),
                                    crankRevsProvider.getCrankRevsTicksMax(),
                                    "crankRevs");
                            state.crankTimer.updateTimestampSpecial(crankTicks, packetTimeMs);
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors the crank path using the MeasurementSource wheel revs accessors.
     */
    private void processWheelPacket(MeasurementSource wheelRevsProvider) {
        // The cast relies on every MeasurementSource passed here also being a Packet.
        Packet packet = (Packet)wheelRevsProvider;
        
        synchronized (state) {
            long packetTimeMs = packet.getTimestamp();
            Timestamp timestamp = Timestamp.ofMillis(packetTimeMs);
            
            if (wheelRevsProvider.hasWheelRevs()) {
                long wheelRevs = wheelRevsProvider.getWheelRevs();
                int wheelTicks = wheelRevsProvider.getWheelRevsTicks();
                
                if (state.wheelTimer == null) {
                    // Unlike the crank path, the accumulator uses rollover -1, so its total adds
                    // raw unmasked differences.
                    state.wheelAccumulator = new CrankCounter(wheelRevs, packetTimeMs, -1L);
                    state.wheelTimer = new TimestampTracker(
                            wheelRevsProvider.getWheelRevsMax(),
                            wheelRevsProvider.getWheelRevsTicksMax(),
                            "wheelRevs");
                    
                    state.wheelTimer.updateTimestampSpecial(wheelTicks, packetTimeMs);
                    // The same zero-rate first snapshot as on the crank side, carrying the raw
                    // wheel count.
                    state.wheelData = new WheelSpeedData(timestamp, 
                            Timestamp.ofMillis(state.wheelTimer.getCurrentTimeMs()),  wheelRevs, 
                            AngularVelocity.ZERO, 0L, Duration.ZERO);
                    
                    registerCapability(SensorType.WheelRevs);
                    notifyWheelRevsData(state.wheelData);

                } else {
                    if (state.wheelTimer.getCounter() != wheelTicks) {
                        // The revolution difference is masked to 16 bits for the rate check and
                        // cadence, while the accumulator's total keeps the unmasked difference.
                        long revs = (wheelRevs - state.wheelAccumulator.getLast()) & 0xFFFF;
                        int ticks = (wheelRevsProvider.getWheelRevsTicks() - state.wheelTimer.getCounter()) & 0xFFFF;
                        float numSec = (float)ticks / (float)wheelRevsProvider.getWheelRevsTicksMax();
                        float wheelRevsPerSec = ((float)revs) / numSec;

                        // Example: 3 revolutions in 512 ticks with a maximum of 1024 is 6 per
                        // second, under the ceiling, and gives a cadence of 3 * 60 * 1024 / 512 =
                        // 360 rpm.
                        if (wheelRevsPerSec < MAX_WHEEL_RPS) {
                            state.wheelAccumulator.update(wheelRevs, packetTimeMs);
                            state.wheelTimer.updateTimestampSpecial(wheelTicks, packetTimeMs);
                            
                            // revolutions per minute = revs * 60 * ticksPerSecond / ticks
                            state.wheelCadence = (int)((revs * 60L * wheelRevsProvider.getWheelRevsTicksMax()) / ticks);
                            
                            // Wheel cadence is used as computed, without the product-specific
                            // correction applied to crank cadence.
                            AngularVelocity wheelRpm = 
                                    AngularVelocity.ofRpm(state.wheelCadence);
                            
                            long total = state.wheelAccumulator.getTotal();
                            
                            Duration duration = 
                                    Duration.ofMillis(state.wheelTimer.getElapsedSinceFirst());
                            
                            state.wheelData = 
                                    new WheelSpeedData(
                                            timestamp, 
                                            Timestamp.ofMillis(state.wheelTimer.getCurrentTimeMs()),
                                            wheelRevs, 
                                            wheelRpm, 
                                            total, 
                                            duration);
                            
                            registerCapability(SensorType.WheelRevs);
                            notifyWheelRevsData(state.wheelData);
                            
                        } else {
                            // As on the crank side, an out-of-range rate restarts tracking from
                            // this sample without emitting data.
                            log.warn("process_WheelRevsPacket invalid wheelRevsPerSec",
                                    wheelRevsPerSec, revs, "revs in", numSec);
                            
                            state.wheelAccumulator = new CrankCounter(wheelRevs, packetTimeMs, -1L);
                            state.wheelTimer = new TimestampTracker(
                                    wheelRevsProvider.getWheelRevsMax(),
                                    wheelRevsProvider.getWheelRevsTicksMax(),
                                    "wheelRevs");
                            state.wheelTimer.updateTimestampSpecial(wheelTicks, packetTimeMs);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void clearListeners() {
        crankListeners.clear();
        wheelListeners.clear();
    }
}
