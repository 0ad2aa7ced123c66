/*
 * Derives running dynamics from motion counter packets and, when a GPS speed source is attached, a
 * smoothness score. MAM packets for running are rebuilt as MotionPacket values and follow the same
 * path as TXMAC packets. On that path each packet is diffed against the previous one to get
 * cadence, per-event motion values, ground contact time and vertical oscillation for the interval.
 * After each new RunDynamicsData is stored, processSmoothness pairs it with the latest speed
 * sample. All state lives in one RunMotionState that also serves as the lock, and listener
 * callbacks are posted to the handler as runnables.
 */
package com.ralrevio.firmware.upgrade;

import android.content.Context;

import com.ralrevio.logging.Logger;
import com.ralrevio.units.Distance;
import com.ralrevio.units.Duration;
import com.ralrevio.units.Rate;
import com.ralrevio.units.Timestamp;
import com.ralrevio.connector.GpsConnector;
import com.ralrevio.activitydata.ActivityType;
import com.ralrevio.activitydata.GpsSpeedData;
import com.ralrevio.activitydata.GpsSpeedProvider;
import com.ralrevio.activitydata.RunDynamicsData;
import com.ralrevio.activitydata.RunDynamicsListener;
import com.ralrevio.activitydata.RunDynamicsProvider;
import com.ralrevio.activitydata.RunSmoothnessData;
import com.ralrevio.activitydata.RunSmoothnessListener;
import com.ralrevio.activitydata.RunSmoothnessProvider;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.bletools.TimestampTracker;
import com.ralrevio.packet.Packet;
import com.ralrevio.c.f.mac.MotionPacket;
import com.ralrevio.c.f.mam.MamPacket;
import com.ralrevio.c.f.mam.RunningInfo;

import java.util.concurrent.CopyOnWriteArraySet;

public class RunMotionHelper extends BaseHelper implements RunDynamicsProvider, RunSmoothnessProvider {
    
    private static final String TAG = "MAM_Helper";

    private static final Logger log = new Logger(TAG);

    /**
     * Used by smoothness to determine if tickrMotionData & gpsSpeedData are valid. 
     */
    private static final long MAX_DELTA_MS = 10_000;

    /**
     * Needed only to build the internal GpsConnector when no speed provider is given.
     */
    private final Context context;

    /**
     * Every read and write of its fields synchronizes on this object; nested helpers re-enter the
     * same monitor.
     */
    private final RunMotionState state = new RunMotionState(this);

    
    /**
     * Read by the notifier runnables when they run; the copy-on-write sets let them iterate while
     * listeners are added or removed.
     */
    final CopyOnWriteArraySet<RunDynamicsListener> runMotionListeners = new CopyOnWriteArraySet<RunDynamicsListener>();
    final CopyOnWriteArraySet<RunSmoothnessListener> smoothnessListeners = new CopyOnWriteArraySet<RunSmoothnessListener>();


    public RunMotionHelper(Context context, ChangeListener listener) {
        super(listener);
        this.context = context;

    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public boolean isActive() {
        // True from a start call until stop; it shows only that a speed source is attached, not
        // that motion data has arrived.
        synchronized (state) {
            return (state.speedProvider != null);
        }
    }

    @Override
    public RunDynamicsData getRunDynamicsData() {
        // Null until the second motion packet after creation or a reset.
        synchronized (state) {
            return state.motionData;
        }
    }

    @Override
    public RunSmoothnessData getData() {
        // Null until a positive smoothness score has been computed.
        synchronized (state) {
            return state.smoothnessData;
        }
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public void addListener(RunDynamicsListener listener) {
        runMotionListeners.add(listener);
    }

    @Override
    public void removeListener(RunDynamicsListener listener) {
        runMotionListeners.remove(listener);
    }

    @Override
    public void addListener(RunSmoothnessListener listener) {
        smoothnessListeners.add(listener);
    }

    @Override
    public void removeListener(RunSmoothnessListener listener) {
        smoothnessListeners.remove(listener);
    }
    
    
    // ---------------------------------------------------------------------------------------------

    @Override
    public void start(GpsSpeedProvider gpsProvider) {
        log.info("enableSmoothness", (gpsProvider != null) ? "custom" : "internal");
        synchronized (state) {
            // Stops a previously created internal GpsConnector before it is replaced; a
            // caller-supplied provider is never started or stopped here.
            stopSpeedProvider();
            if (gpsProvider == null) {
                // A null argument selects the internal GPS source, which this class then owns and
                // must stop.
                gpsProvider = new GpsConnector(context);
                ((GpsConnector) gpsProvider).start();
                state.speedProvider = gpsProvider;
                state.usingInternalProvider = true;
            }
            else {
                state.speedProvider = gpsProvider;
                state.usingInternalProvider = false;
            }
        }
    }

    @Override
    public void stop() {
        log.info("disableSmoothness");
        // Stopping comes before the fields are cleared, because stopSpeedProvider reads them to
        // decide whether the provider is internal.
        stopSpeedProvider();
        synchronized (state) {
            state.speedProvider = null;
            state.usingInternalProvider = false;
        }
    }
    
    @Override
    public void start() {
        synchronized (state) {
            // An attached custom provider does not count here; it gets replaced by a new internal
            // one.
            if ((state.speedProvider != null) && (state.usingInternalProvider)) {
                // no need to change state 
                log.info("enableSmoothness internal gpsSpeedProvider already setup");
            }
            else {
                // Calling start(null) while holding the lock works because Java monitors are
                // reentrant.
                start(null);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public void onPacket(Packet packet) {
        // Any other packet type is ignored.
        switch (packet.getType()) {
            case MAM_Packet:
                processMamPacket((MamPacket)packet);
                break;

            case TXMAC_Packet:
                processTxmacPacket((MotionPacket)packet);
                break;
                
            default:
                break;
        }
    }

    @Override
    public void resetRunDynamics() {
        synchronized (state) {
            // Clearing lastTxmac makes the next packet a fresh baseline with a new tracker, so the
            // first data after a reset comes from the second packet. smoothnessData is not
            // cleared.
            state.totalEvents = 0;
            state.txmacBuffer = null;
            state.lastTxmac = null;
            state.motionData = null;
        }

        // Listeners hear onReset through a runnable posted after the lock is released.
        if (!runMotionListeners.isEmpty()) {
            handler.post(new RunMotionResetNotifier(this));
        }
    }

    // ---------------------------------------------------------------------------------------------

    private void notifyRunMotion(RunDynamicsData motionData) {
        log.debug("notifyRunMotionData", motionData);

        if (!runMotionListeners.isEmpty()) {
            handler.post(new RunMotionDataNotifier(this, motionData));
        }
    }

    private void notifyRunSmoothness(RunSmoothnessData smoothnessData) {
        log.debug("notifyRunSmoothnessData", smoothnessData);

        if (!smoothnessListeners.isEmpty()) {
            handler.post(new RunSmoothnessDataNotifier(this, smoothnessData));
        }
    }

    /**
     * Converts {@link ActivityType#RUNNING} MAM packets into TXMAC packets and processes them.
     */
    private void processMamPacket(MamPacket mamPacket) {
        // The cast to RunningInfo below relies on this check of the RUNNING activity type.
        if (mamPacket.getActivityType() != ActivityType.RUNNING) {
            log.debug("process_MAM_Packet not running");
            return;
        }
        
        if (!mamPacket.hasMotionData()) {
            log.error("process_MAM_Packet no motion count info");
            return;
        }
        
        RunningInfo runningInfo = (RunningInfo)mamPacket.getActivityInfo();
        
        if (!runningInfo.hasJerk()) {
            log.error("process_MAM_Packet no jerk info");
            return;
        }

        long timestamp = mamPacket.getTimestamp();

        int x = runningInfo.getJerkX();
        int y = runningInfo.getJerkY();
        int z = runningInfo.getJerkZ();
        int motionCount = mamPacket.getMotionCount();
        int motionEventTimeMs1024 = mamPacket.getLastMotionEventTime();
        
        // Missing ground contact or vertical oscillation is passed on as null, not zero.
        Integer gctMs = runningInfo.hasGroundContact() ? runningInfo.getGroundContactTimeMs() : null;
        Integer verticalOscMm = runningInfo.hasVerticalOscillation() ? runningInfo.getVerticalOscillationMm() : null;
        
        // The jerk values fill the x, y and z slots, so MAM data is diffed exactly like TXMAC
        // counters.
        MotionPacket txmacPacket = new MotionPacket(timestamp, x, y, z, motionCount, motionEventTimeMs1024, gctMs, null, verticalOscMm);
        processTxmacPacket(txmacPacket);
    }

    /**
     * Runs only from processTxmacPacket with the lock held. It needs motion data, an attached
     * speed provider and a speed sample, and keeps the previous smoothness when any of these is
     * missing.
     */
    private void processSmoothness() {
        synchronized (state) {
            if (state.motionData == null) {
                log.warn("process_smoothness cannot calculate smoothness, no tickrMotionData");
                return;
            }
            
            if ((state.speedProvider == null)) {
                return;
            }


            GpsSpeedData speedData = state.speedProvider.getData();
            if (speedData == null) {
                log.warn("process_smoothness cannot calculate smoothness, no speedData");
                return;
            }

            Duration delta = Duration.between(state.motionData.getDeviceTime(), speedData.getTime());
            // Duration.between gives the absolute gap, so speed data too old or too new is rejected.
            if (delta.getMillis() > MAX_DELTA_MS) {
                log.warn("process_smoothness cannot calculate smoothness, tickrMotionData & speedData are too far apart. tickr=", 
                        state.motionData.getDeviceTime(),
                        "gps=", speedData.getTime(),
                        "delta=", delta);
            }
            else {
                // Example: a device time 12 s from the GPS time exceeds the 10000 ms limit and
                // never gets here, while 3 s apart is accepted.
                double smoothness = SmoothnessCalculator.calculateSmoothness(
                        state.motionData.getMotionPowerX(),
                        state.motionData.getMotionPowerY(),
                        state.motionData.getMotionPowerZ(),
                        speedData.getSpeed().getMetersPerSecond());
                
                // A score of zero or less is neither stored nor reported, so smoothnessData keeps
                // the last positive value.
                if (smoothness > 0) {
                    state.smoothnessData = new RunSmoothnessData(state.motionData.getDeviceTime(), smoothness,
                            SmoothnessCalculator.getSmoothnessColor(smoothness));

                    notifyRunSmoothness(state.smoothnessData);
                }
            }
        }
    }

    /**
     * Each packet carries running counters, and values are taken as the difference from the
     * previous packet. The first packet after creation or a reset therefore only sets the baseline
     * and produces no data.
     */
    private void processTxmacPacket(MotionPacket txmac) {
        synchronized (state) {
            long timeStamp = txmac.getTimestamp();

            if (state.lastTxmac == null) {
                // A new tracker for each baseline drops any timing left over from before a reset.
                state.txmacBuffer = new TimestampTracker(64*1000, 1024, "TXMAC_Helper");
                state.txmacBuffer.updateTimestampSpecial(txmac.getMotionCountTime1024(), timeStamp);
            }
            else {
                state.txmacBuffer.updateTimestampSpecial(txmac.getMotionCountTime1024(), timeStamp);
                Timestamp newTime = Timestamp.ofMillis(state.txmacBuffer.getCurrentTimeMs());
                // Counters wrap, so differences are taken modulo their width: an 8-bit count going
                // from 250 to 3 gives 9 events.
                int motionCount = diffUnsigned8(txmac.getMotionCount(), state.lastTxmac.getMotionCount());
                int x = diffUnsigned24(txmac.getMaX(), state.lastTxmac.getMaX());
                int y = diffUnsigned24(txmac.getMaY(), state.lastTxmac.getMaY());
                int z = diffUnsigned24(txmac.getMaZ(), state.lastTxmac.getMaZ());
                
                state.totalEvents += motionCount;

                double deltaMs = state.txmacBuffer.getDeltaMs();
                // Example: 3 events over 1000 ms gives 3 * 60000 / 1000 = 180 per minute; a zero
                // or negative interval yields Rate.ZERO instead of dividing.
                Rate cadence = (deltaMs > 0) ? (Rate.ofPerMinute((motionCount * 60 * 1000) / deltaMs)) : (Rate.ZERO);
                // The value -1 marks per-event motion as undefined when no event happened in the
                // interval.
                double motionX = -1;
                double motionY = -1;
                double motionZ = -1;
                if (motionCount > 0) {
                    motionX = x / (double) motionCount;
                    motionY = y / (double) motionCount;
                    motionZ = z / (double) motionCount;
                    
                }

                Duration groundContactTime = null;
                // Both packets must carry the field, otherwise the value stays null. The per-event
                // average is cut to whole milliseconds: 750 over 3 events gives 250 ms.
                if ((motionCount > 0) && txmac.hasGctMs() && state.lastTxmac.hasGctMs()) {
                    int diff = diffUnsigned16(txmac.getGctMs(), state.lastTxmac.getGctMs());
                    double rawGroundContact = diff / (double)motionCount;
                    groundContactTime = Duration.ofMillis((long) rawGroundContact);
                }
                
                Distance verticalOscillation = null;
                if ((motionCount > 0) && txmac.hasVerticalOsc() && state.lastTxmac.hasVerticalOsc()) {
                    int diff = diffUnsigned16(txmac.getVerticalOsc(), state.lastTxmac.getVerticalOsc());
                    double rawVerticalOscillation = diff / (double)motionCount;
                    // Unlike ground contact, the per-event millimetre value keeps its fraction.
                    verticalOscillation = Distance.fromMillimeters(rawVerticalOscillation);
                }


                Timestamp timestamp = Timestamp.ofMillis(timeStamp);
                
                // Carries both the packet timestamp and the tracker's current time.
                state.motionData = new RunDynamicsData(timestamp, newTime, state.totalEvents,
                        cadence, motionX, motionY, motionZ, groundContactTime, verticalOscillation);

                // Capabilities are registered with each produced sample, not at start.
                registerCapability(SensorType.RunMotion);
                registerCapability(SensorType.RunSmoothness);

                // Motion data is stored before smoothness runs, because processSmoothness reads
                // state.motionData.
                notifyRunMotion(state.motionData);
                
                processSmoothness();
            }
            // Set on both paths, so every packet becomes the baseline for the next one.
            state.lastTxmac = txmac;
        }
    }

    /**
     * Only an internal GpsConnector is stopped; the fields are left for the caller to clear or
     * overwrite.
     */
    private void stopSpeedProvider() {
        synchronized (state) {
            if ((state.speedProvider != null) && (state.usingInternalProvider)) {
                ((GpsConnector) state.speedProvider).stop();
            }
        }
    }

    @Override
    protected void clearListeners() {
        runMotionListeners.clear();
        smoothnessListeners.clear();
        // Clearing listeners also stops an internal GPS source.
        stopSpeedProvider();
    }

    /**
     * Modular difference for counters that wrap at 256; the mask turns a negative result into the
     * wrapped count.
     */
    private static int diffUnsigned8(int time, int lastTime) {
        return (time - lastTime) & 0xFF;
    }

    /**
     * The same for 16-bit counters: 10 following 65530 gives 16.
     */
    private static int diffUnsigned16(int time, int lastTime) {
        return (time - lastTime) & 0xFFFF;
    }
    
    /**
     * The same for 24-bit counters.
     */
    private static int diffUnsigned24(int time, int lastTime) {
        return (time - lastTime) & 0xFFFFFF;
    }

}
