/*
 * Turns running speed and cadence packets into step rate, speed, stride length and distance data
 * for registered listeners. onPacket passes only RSCM packets to processPacket, which holds the
 * lock on the shared RscmListeners object while it feeds each field present into its integrator or
 * counter, stores a new data object and posts a notifier to the handler. Each metric's integrator
 * or counter is created on its first sample, and that first sample also registers the sensor
 * capability. Getters return the latest stored data, and the reset methods clear accumulation and
 * then post onReset notices.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.logging.Logger;
import com.ralrevio.units.Distance;
import com.ralrevio.units.Duration;
import com.ralrevio.units.Rate;
import com.ralrevio.units.Speed;
import com.ralrevio.units.Timestamp;
import com.ralrevio.activitydata.RunDistanceData;
import com.ralrevio.activitydata.RunDistanceListener;
import com.ralrevio.activitydata.RunDistanceProvider;
import com.ralrevio.activitydata.RunSpeedData;
import com.ralrevio.activitydata.RunSpeedListener;
import com.ralrevio.activitydata.RunSpeedProvider;
import com.ralrevio.activitydata.RunStartStopData;
import com.ralrevio.activitydata.RunStartStopListener;
import com.ralrevio.activitydata.RunStartStopProvider;
import com.ralrevio.activitydata.RunStepRateData;
import com.ralrevio.activitydata.RunStepRateListener;
import com.ralrevio.activitydata.RunStepRateProvider;
import com.ralrevio.activitydata.RunStrideLengthData;
import com.ralrevio.activitydata.RunStrideLengthListener;
import com.ralrevio.activitydata.RunStrideLengthProvider;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.packet.RunningSpeedCadencePacket;

import java.util.ArrayList;

public class RscmHelper extends BaseHelper implements RunDistanceProvider, RunSpeedProvider, RunStepRateProvider, RunStartStopProvider, RunStrideLengthProvider {
    private static final String TAG = "RSCM_Helper";

    private static final Logger LOG = new Logger("RSCM_Helper");

    /**
     * Holds every listener set, integrator and latest data object, and is also the monitor that
     * every method here synchronizes on, so packet processing, resets and listener changes do not
     * interleave.
     */
    private final RscmListeners state = new RscmListeners(this);

    public RscmHelper(ChangeListener changeListener) {
        super(changeListener);
    }

    /**
     * Listener sets are HashSets, so adding the same listener twice has no effect and it is still
     * notified once per update.
     */
    @Override
    public void addListener(RunDistanceListener o) {
        synchronized (this.state) {
            this.state.distanceListeners.add(o);
        }
    }

    @Override
    public void addListener(RunSpeedListener o) {
        synchronized (this.state) {
            this.state.speedListeners.add(o);
        }
    }

    @Override
    public void addListener(RunStepRateListener o) {
        synchronized (this.state) {
            this.state.stepRateListeners.add(o);
        }
    }

    @Override
    public void addListener(RunStartStopListener o) {
        synchronized (this.state) {
            this.state.runListeners.add(o);
        }
    }

    @Override
    public void addListener(RunStrideLengthListener o) {
        synchronized (this.state) {
            this.state.strideListeners.add(o);
        }
    }

    /**
     * Returns the last distance data built by processPacket, or null before any packet carried a
     * total distance.
     */
    @Override
    public RunDistanceData getRunDistanceData() {
        synchronized (this.state) {
            return this.state.distanceData;
        }
    }

    /**
     * Null until a packet carrying instantaneous speed has been processed.
     */
    @Override
    public RunSpeedData getRunSpeedData() {
        synchronized (this.state) {
            return this.state.speedData;
        }
    }

    @Override
    public RunStepRateData getRunStepRateData() {
        synchronized (this.state) {
            return this.state.stepRateData;
        }
    }

    @Override
    public RunStartStopData getRunStartStopData() {
        synchronized (this.state) {
            return this.state.pace;
        }
    }

    /**
     * Returns the last stride length data, replaced on every packet that carries a stride length.
     */
    @Override
    public RunStrideLengthData getData() {
        synchronized (this.state) {
            return this.state.strideData;
        }
    }

    /**
     * Packets of other types are ignored. The cast relies on matchesType having confirmed the RSCM
     * type.
     */
    @Override
    public void onPacket(Packet packet) {
        if (packet.matchesType(PacketType.RSCM_Packet))
            processPacket((RunningSpeedCadencePacket) packet);
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    @Override
    public void removeListener(RunDistanceListener o) {
        synchronized (this.state) {
            this.state.distanceListeners.remove(o);
        }
    }

    @Override
    public void removeListener(RunSpeedListener o) {
        synchronized (this.state) {
            this.state.speedListeners.remove(o);
        }
    }

    @Override
    public void removeListener(RunStepRateListener o) {
        synchronized (this.state) {
            this.state.stepRateListeners.remove(o);
        }
    }

    @Override
    public void removeListener(RunStartStopListener o) {
        synchronized (this.state) {
            this.state.runListeners.remove(o);
        }
    }

    @Override
    public void removeListener(RunStrideLengthListener o) {
        synchronized (this.state) {
            this.state.strideListeners.remove(o);
        }
    }

    /**
     * Resets distance accumulation and then tells listeners with onReset. If no packet has
     * arrived yet, the accumulator is null and there is nothing to reset.
     */
    @Override
    public void resetRunDistance() {
        ArrayList listeners;
        synchronized (this.state) {
            if (this.state.distanceAccumulator != null)
                this.state.distanceAccumulator.reset();
            // The accumulator is reset even when no one is listening; only the onReset notice is
            // skipped.
            if (this.state.distanceListeners.isEmpty()) {
                return;
            }
            // Copied under the lock so that the posted notifier iterates over a list that later
            // add or remove calls cannot change.
            listeners = new ArrayList(this.state.distanceListeners);
        }

        this.handler.post(new RunDistanceResetNotifier(this, listeners));
    }

    /**
     * Resets the speed integrator, which also supplies the distance and elapsed time in
     * RunSpeedData, then posts onReset to a snapshot of the speed listeners. Before the first
     * speed sample the integrator is null, so only the notice is posted.
     */
    @Override
    public void resetRunSpeed() {
        ArrayList listeners;
        synchronized (this.state) {
            if (this.state.speedFilter != null)
                this.state.speedFilter.reset();
            if (this.state.speedListeners.isEmpty()) {
                return;
            }
            listeners = new ArrayList(this.state.speedListeners);
        }

        this.handler.post(new RunSpeedResetNotifier(this, listeners));
    }

    /**
     * Same pattern for the step-rate integrator, whose accumulated events give the reported step
     * count.
     */
    @Override
    public void resetRunStepRate() {
        ArrayList listeners;
        synchronized (this.state) {
            if (this.state.stepRateFilter != null)
                this.state.stepRateFilter.reset();
            if (this.state.stepRateListeners.isEmpty()) {
                return;
            }
            listeners = new ArrayList(this.state.stepRateListeners);
        }

        this.handler.post(new RunStepRateResetNotifier(this, listeners));
    }

    /**
     * Called from processPacket while the lock is already held. Java monitors are reentrant, so
     * this inner synchronized block proceeds at once. With no listeners nothing is posted and the
     * data is only stored.
     */
    private void notifyRunDistanceData(RunDistanceData data) {
        LOG.debug(new Object[]{"notifyRunDistanceData", data});
        ArrayList listeners;
        synchronized (this.state) {
            if (this.state.distanceListeners.isEmpty()) {
                return;
            }
            listeners = new ArrayList(this.state.distanceListeners);
        }

        // A listener removed after this post still gets this update, because the notifier holds
        // its own snapshot.
        this.handler.post(new RunDistanceNotifier(this, listeners, data));
    }

    private void notifyRunSpeedData(RunSpeedData data) {
        LOG.debug(new Object[]{"notifyRunSpeedData", data});
        ArrayList listeners;
        synchronized (this.state) {
            if (this.state.speedListeners.isEmpty()) {
                return;
            }
            listeners = new ArrayList(this.state.speedListeners);
        }

        this.handler.post(new RunSpeedNotifier(this, listeners, data));
    }

    private void notifyRunStepRateData(RunStepRateData data) {
        LOG.debug(new Object[]{"notifyRunStepRateData", data});
        ArrayList listeners;
        synchronized (this.state) {
            if (this.state.stepRateListeners.isEmpty()) {
                return;
            }
            listeners = new ArrayList(this.state.stepRateListeners);
        }

        this.handler.post(new RunStepRateNotifier(this, listeners, data));
    }

    private void notifyRunStrideData(RunStrideLengthData data) {
        LOG.debug(new Object[]{"notifyRunStrideData", data});
        ArrayList listeners;
        synchronized (this.state) {
            if (this.state.strideListeners.isEmpty()) {
                return;
            }
            listeners = new ArrayList(this.state.strideListeners);
        }

        this.handler.post(new RunStrideNotifier(this, listeners, data));
    }

    /**
     * Every data object built from one packet shares that packet's timestamp. Fields are handled
     * in a fixed order of cadence, speed, stride length and total distance, so notifiers are
     * posted in that order.
     */
    private void processPacket(RunningSpeedCadencePacket packet) {
        synchronized (this.state) {
            long timeMs = packet.getTimestamp();
            Timestamp timestamp = Timestamp.ofMillis(timeMs);
            if (packet.hasInstantaneousCadence()) {
                int cadence = packet.getInstantaneousCadenceRpm();
                // The first cadence sample seeds the integrator instead of being added to it, and
                // only then is RunStepRate registered. Reset never sets the field back to null, so
                // this registration happens once per helper.
                if (this.state.stepRateFilter == null) {
                    this.state.stepRateFilter = new RateIntegrator(RateType.PER_MINUTE, cadence, timeMs);
                    this.registerCapability(SensorType.RunStepRate);
                } else {
                    this.state.stepRateFilter.addSample(cadence, timeMs);
                }

                // Cadence is integrated per minute, so the rates map to Rate.ofPerMinute and the
                // accumulated events become the step count.
                Rate lastRate = Rate.ofPerMinute(this.state.stepRateFilter.getLastRate());
                Rate averageRate = Rate.ofPerMinute(this.state.stepRateFilter.getAverageRate());
                double steps = this.state.stepRateFilter.getAccumulatedEvents();
                Duration elapsed = Duration.ofMillis(this.state.stepRateFilter.getElapsedMs());
                this.state.stepRateData = new RunStepRateData(timestamp, lastRate, averageRate, steps, elapsed);
                this.notifyRunStepRateData(this.state.stepRateData);
            }

            if (packet.hasInstantaneousSpeed()) {
                double speed = packet.getInstantaneousSpeedMps();
                if (this.state.speedFilter == null) {
                    // Speed is integrated per second, so the accumulated events of the
                    // meter-per-second samples are passed on as meters of distance.
                    this.state.speedFilter = new RateIntegrator(RateType.PER_SECOND, speed, timeMs);
                    this.registerCapability(SensorType.RunSpeed);
                } else {
                    this.state.speedFilter.addSample(speed, timeMs);
                }

                Speed lastSpeed = Speed.fromMetersPerSecond(this.state.speedFilter.getLastRate());
                Speed averageSpeed = Speed.fromMetersPerSecond(this.state.speedFilter.getAverageRate());
                Distance distance = Distance.fromMeters(this.state.speedFilter.getAccumulatedEvents());
                Duration elapsed = Duration.ofMillis(this.state.speedFilter.getElapsedMs());
                this.state.speedData = new RunSpeedData(timestamp, lastSpeed, averageSpeed, distance, elapsed);
                this.notifyRunSpeedData(this.state.speedData);
            }

            // Stride length is not accumulated; each packet replaces the stored value. RunStride
            // is registered on every such packet, not only the first.
            if (packet.hasInstantaneousStrideLength()) {
                Distance strideLength = Distance.fromMeters(packet.getInstantaneousStrideLengthMeters());
                this.state.strideData = new RunStrideLengthData(timestamp, strideLength);
                this.notifyRunStrideData(this.state.strideData);
                this.registerCapability(SensorType.RunStride);
            }

            if (packet.hasTotalDistance()) {
                long totalDistance = packet.getTotalDistance();
                if (this.state.distanceAccumulator == null) {
                    // The first total distance seeds the counter and registers RunDistance; later
                    // totals go through update.
                    this.state.distanceAccumulator = new CrankCounter(totalDistance, timeMs, -1L);
                    this.registerCapability(SensorType.RunDistance);
                } else {
                    this.state.distanceAccumulator.update(totalDistance, timeMs);
                }

                // the accumulated total is in tenths of a meter
                Distance distance = Distance.fromMeters(this.state.distanceAccumulator.getTotal() / 10L);
                // The distance above uses integer division before conversion, so a total of 1234
                // tenths gives 123 meters and the 0.4 is dropped.
                Duration elapsed = Duration.ofMillis(this.state.distanceAccumulator.getDelta());
                this.state.distanceData = new RunDistanceData(timestamp, distance, elapsed);
                this.notifyRunDistanceData(this.state.distanceData);
            }

        }
    }

    /**
     * Clears listeners only. The filters and the last data stay in place, so afterwards getters
     * still return old values.
     */
    @Override
    protected void clearListeners() {
        synchronized (this.state) {
            this.state.distanceListeners.clear();
            this.state.speedListeners.clear();
            this.state.stepRateListeners.clear();
            this.state.runListeners.clear();
            this.state.strideListeners.clear();
        }
    }
}
