/*
 * Decodes cycling power measurement packets into power, pedal balance and contribution, torque,
 * dead spot angles, energy and extreme angle, force and torque readings, and delivers each kind to
 * its own listener set. onPacket lets the base class see every packet first, then passes the two
 * CPMM packet types to updateFromPacket. That method builds each reading under the CpmmState lock,
 * stores it as the latest value, posts a notifier task to the inherited handler and registers the
 * matching capability. The getters return the stored objects under the same lock. Torque comes
 * from a CrankCounter that is kept in the state across packets.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.logging.Logger;
import com.ralrevio.units.Angle;
import com.ralrevio.units.Duration;
import com.ralrevio.units.Energy;
import com.ralrevio.units.Force;
import com.ralrevio.units.Power;
import com.ralrevio.units.Timestamp;
import com.ralrevio.units.Torque;
import com.ralrevio.activitydata.BikePedalPowerBalanceData;
import com.ralrevio.activitydata.BikePedalPowerBalanceListener;
import com.ralrevio.activitydata.BikePedalPowerBalanceSource;
import com.ralrevio.activitydata.BikePedalPowerContributionData;
import com.ralrevio.activitydata.BikePedalPowerContributionListener;
import com.ralrevio.activitydata.BikePedalPowerContributionSource;
import com.ralrevio.activitydata.BikePowerData;
import com.ralrevio.activitydata.BikePowerListener;
import com.ralrevio.activitydata.BikePowerSource;
import com.ralrevio.activitydata.BikeTorqueData;
import com.ralrevio.activitydata.BikeTorqueListener;
import com.ralrevio.activitydata.BikeTorqueSource;
import com.ralrevio.activitydata.DeadSpotData;
import com.ralrevio.activitydata.DeadSpotListener;
import com.ralrevio.activitydata.DeadSpotProvider;
import com.ralrevio.activitydata.EnergyData;
import com.ralrevio.activitydata.EnergyListener;
import com.ralrevio.activitydata.EnergyProvider;
import com.ralrevio.activitydata.ExtremesData;
import com.ralrevio.activitydata.ExtremesProvider;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.activitydata.TelemetryListener;
import com.ralrevio.packet.CpmmPacket;
import com.ralrevio.packet.CpmmStandardPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Bike CPMM packet processor.
 */

public class CpmmHelper
extends PacketHelper
implements BikePedalPowerBalanceSource, BikePedalPowerContributionSource, BikePowerSource, BikeTorqueSource,
        DeadSpotProvider, EnergyProvider, ExtremesProvider
{
    static final private String TAG = "CPMM_Helper";

    static private final Logger log = new Logger("CPMM_Helper");

    /**
     * Each listener kind has its own copy-on-write set, which the matching Notify task reads when
     * it runs; duplicate listeners collapse to one entry.
     */
    final CopyOnWriteArraySet<DeadSpotListener> deadSpotListeners = new CopyOnWriteArraySet<DeadSpotListener>();
    final CopyOnWriteArraySet<EnergyListener> energyListeners = new CopyOnWriteArraySet<EnergyListener>();
    final CopyOnWriteArraySet<TelemetryListener> extremeMagnitudesListeners = new CopyOnWriteArraySet<TelemetryListener>();
    final CopyOnWriteArraySet<BikePedalPowerBalanceListener> pedalPowerBalanceListeners = new CopyOnWriteArraySet<BikePedalPowerBalanceListener>();
    final CopyOnWriteArraySet<BikePedalPowerContributionListener> pedalPowerContributionListeners = new CopyOnWriteArraySet<BikePedalPowerContributionListener>();
    final CopyOnWriteArraySet<BikePowerListener> powerListeners = new CopyOnWriteArraySet<BikePowerListener>();
    final CopyOnWriteArraySet<BikeTorqueListener> torqueListeners = new CopyOnWriteArraySet<BikeTorqueListener>();

    /**
     * Holds the latest reading of every kind and the crank counter; every read and write of it in
     * this class happens inside a synchronized block on this object.
     */
    private final CpmmState state = new CpmmState();

    public CpmmHelper(ChangeListener listener)
    {
        super(listener);
    }

    @Override
    public void addListener(DeadSpotListener listener)
    {
        deadSpotListeners.add(listener);
    }

    @Override
    public void addListener(EnergyListener listener)
    {
        energyListeners.add(listener);
    }

    @Override
    public void addListener(TelemetryListener listener)
    {
        extremeMagnitudesListeners.add(listener);
    }

    @Override
    public void addListener(BikePedalPowerBalanceListener listener)
    {
        pedalPowerBalanceListeners.add(listener);
    }

    @Override
    public void addListener(BikePedalPowerContributionListener listener)
    {
        pedalPowerContributionListeners.add(listener);
    }

    @Override
    public void addListener(BikePowerListener listener)
    {
        powerListeners.add(listener);
    }

    @Override
    public void addListener(BikeTorqueListener listener)
    {
        torqueListeners.add(listener);
    }

    /**
     * Returns 0 until a packet carrying accumulated torque has created the crank counter, and
     * after that the counter's running total.
     */
    public long getCumulativeCrankTicks() {

        long result = 0;

        synchronized (state) {
            if (state.crankCounter != null) {
                result = state.crankCounter.getTotal();
            }
        }

        return result;
    }

    /**
     * Each getter returns null until a packet with that field has arrived, and after that the last
     * object built.
     */
    @Override
    public DeadSpotData getDeadSpotData()
    {
        synchronized (state) {
            return state.deadSpotAngles;
        }
    }

    @Override
    public EnergyData getEnergyData() {
        synchronized (state) {
            return state.energy;
        }
    }

    @Override
    public ExtremesData getExtremesData() {
        synchronized (state) {
            return state.extremeMagnitudes;
        }
    }

    @Override
    public BikePedalPowerBalanceData getPedalPowerBalance() {
        synchronized (state) {
            return state.pedalPowerBalance;
        }
    }

    @Override
    public BikePedalPowerContributionData getPedalPowerContribution() {
        synchronized (state) {
            return state.pedalPowerContribution;
        }
    }

    @Override
    public BikePowerData getBikePower()
    {
        synchronized (state) {
            return state.power;
        }
    }

    @Override
    public BikeTorqueData getBikeTorque() {
        synchronized (state) {
            return state.torque;
        }
    }

    /**
     * Returns 0 before the first CPMM packet; otherwise the last instantaneous power, narrowed to
     * int.
     */
    public int getPowerWatts() {
        synchronized (state) {
            return state.power != null ? (int) state.power.getInstantaneousPower().getWatts() : 0;
        }
    }

    @Override
    public void onPacket(final Packet packet)
    {
        // The base class handles every packet first, before any CPMM-specific decoding.
        super.onPacket(packet);

        // Both CPMM packet types share the CpmmPacket fields; only the standard subtype adds the
        // dead spot, energy and extreme values further down.
        if (packet.matchesType(PacketType.CPMM_StandardPacket)
                || packet.matchesType(PacketType.CPMM_WahooPacket)) {

            final CpmmPacket cpmmPacket = (CpmmPacket)packet;
            updateFromPacket(cpmmPacket);
        }
    }

    @Override
    public void removeListener(DeadSpotListener listener)
    {
        deadSpotListeners.remove(listener);
    }

    @Override
    public void removeListener(EnergyListener listener)
    {
        energyListeners.remove(listener);
    }

    @Override
    public void removeListener(TelemetryListener listener)
    {
        extremeMagnitudesListeners.remove(listener);
    }

    @Override
    public void removeListener(BikePedalPowerBalanceListener listener)
    {
        pedalPowerBalanceListeners.remove(listener);
    }

    @Override
    public void removeListener(BikePedalPowerContributionListener listener)
    {
        pedalPowerContributionListeners.remove(listener);
    }

    @Override
    public void removeListener(BikePowerListener listener)
    {
        powerListeners.remove(listener);
    }

    @Override
    public void removeListener(BikeTorqueListener listener)
    {
        torqueListeners.remove(listener);
    }

    /**
     * Each notify method logs the data and posts a task only when its set is non-empty; the task
     * reads the set again when it runs, so a listener added in between is called too.
     */
    private void notifyDeadSpotAngles(final DeadSpotData proposedDeadSpotData) {
        log.debug(new Object[]{"notifyBikeDeadSpotAnglesData", proposedDeadSpotData});
        if (!deadSpotListeners.isEmpty()) {
            handler.post(new NotifyDeadSpotTask(this, proposedDeadSpotData));
        }
    }

    private void notifyEnergy(final EnergyData proposedEnergy) {
        log.debug(new Object[]{"notifyBikeEnergyData", proposedEnergy});
        if (!energyListeners.isEmpty()) {
            handler.post(new NotifyEnergyTask(this, proposedEnergy));
        }
    }

    private void notifyExtremeMagnitudes(final ExtremesData extremeMagnitudesData) {
        log.debug(new Object[]{"notifyBikeExtremeMagnitudesData", extremeMagnitudesData});
        if (!extremeMagnitudesListeners.isEmpty()) {
            handler.post(new NotifyExtremeMagnitudesTask(this, extremeMagnitudesData));
        }
    }

    private void notifyPower(final BikePowerData proposedPower) {
        log.debug(new Object[]{"notifyBikePowerData", proposedPower});
        if (!powerListeners.isEmpty()) {
            handler.post(new NotifyPowerTask(this, proposedPower));
        }
    }

    private void notifyPedalPowerContribution(final BikePedalPowerContributionData pedalPowerContributionData) {
        log.debug(new Object[]{"notifyBikePedalPowerContributionData", pedalPowerContributionData});
        if (!pedalPowerContributionListeners.isEmpty()) {
            handler.post(new NotifyPedalPowerContributionTask(this, pedalPowerContributionData));
        }
    }

    private void notifyPedalPowerBalance(final BikePedalPowerBalanceData pedalPowerBalanceData) {
        log.debug(new Object[]{"notifyBikePedalPowerBalanceData", pedalPowerBalanceData});
        if (!pedalPowerBalanceListeners.isEmpty()) {
            handler.post(new NotifyPedalPowerBalanceTask(this, pedalPowerBalanceData));
        }
    }

    private void notifyTorque(final BikeTorqueData proposedTorque) {
        log.debug(new Object[]{"notifyBikeTorqueData", proposedTorque});
        if (!torqueListeners.isEmpty()) {
            handler.post(new NotifyTorqueTask(this, proposedTorque));
        }
    }

    private void updateFromPacket(final CpmmPacket cpmmPacket)
    {
        // Everything is built while the state lock is held, so a getter never sees a half-updated
        // set of readings; the notifier tasks are only posted here and run later on the handler.
        synchronized (state) {
            final long time = cpmmPacket.getTimestamp();
            final Timestamp ts = Timestamp.ofMillis(time);
            final Power power = Power.ofWatts(cpmmPacket.getInstantaneousPower());

            // Power is produced for every CPMM packet, with no presence flag.
            state.power = new BikePowerData(ts, power);
            notifyPower(state.power);
            registerCapability(SensorType.BikePower);

            if (cpmmPacket.hasPedalPowerBalance()) {

                final float percent = cpmmPacket.getPedalPowerBalancePercent();
                // The same percent feeds both records; a contribution is only produced when the
                // packet marks the balance as referring to the right pedal.
                state.pedalPowerBalance = new BikePedalPowerBalanceData(ts, power, percent);
                notifyPedalPowerBalance(state.pedalPowerBalance);
                registerCapability(SensorType.BikePedalPowerBalance);

                if (cpmmPacket.isPedalPowerBalanceRight()) {
                    state.pedalPowerContribution = new BikePedalPowerContributionData(ts, power, percent);
                    notifyPedalPowerContribution(state.pedalPowerContribution);
                    registerCapability(SensorType.BikePedalPowerContribution);
                }
            }

            if (cpmmPacket.hasAccumulatedTorque()) {

                final int rawCrankTicks = cpmmPacket.getAccumulatedTorque();
                // The first torque field seeds the counter with its raw value and time; each later
                // packet calls update with the new raw value.
                if (state.crankCounter == null) {
                    state.crankCounter = new CrankCounter(rawCrankTicks, time, 65535L);
                } else {
                    state.crankCounter.update(rawCrankTicks, time);
                }

                // accumulated torque is reported in 1/32 units
                Torque torque = Torque.of(state.crankCounter.getTotal() / 32.0d);
                // The torque above divides the counter total by 32.0 in floating point, so a total
                // of 640 gives 20.0; the duration is the counter's delta, read as milliseconds.
                Duration duration = Duration.ofMillis(state.crankCounter.getDelta());
                state.torque = new BikeTorqueData(ts, torque, duration, cpmmPacket.getSensorType());
                notifyTorque(state.torque);

                registerCapability(SensorType.BikeTorque);
            }

            if (cpmmPacket instanceof CpmmStandardPacket) {

                final CpmmStandardPacket cpmmStandardPacket = (CpmmStandardPacket)cpmmPacket;

                // Both raw angles are read even when only one is flagged; the flags decide which
                // ones become Angle objects, and the other stays null in DeadSpotData.
                boolean hasTopDeadSpot = cpmmStandardPacket.hasTopDeadSpotAngle();
                boolean hasBottomDeadSpot = cpmmStandardPacket.hasBottomDeadSpotAngle();

                if (hasTopDeadSpot || hasBottomDeadSpot) {

                    final int rawTopDeadSpot = cpmmStandardPacket.getTopDeadSpotAngle();
                    final int rawBottomDeadSpot = cpmmStandardPacket.getBottomDeadSpotAngle();

                    // The raw integer values go to Angle.ofRadians as they are, with no scaling.
                    final Angle topDeadSpot = hasTopDeadSpot ? Angle.ofRadians(rawTopDeadSpot) : null;
                    final Angle bottomDeadSpot = hasBottomDeadSpot ? Angle.ofRadians(rawBottomDeadSpot) : null;
                    state.deadSpotAngles = new DeadSpotData(ts, topDeadSpot, bottomDeadSpot);

                    notifyDeadSpotAngles(state.deadSpotAngles);
                    registerCapability(SensorType.BikeDeadSpotAngles);
                }

                if (cpmmStandardPacket.hasAccumulatedEnergy()) {
                    // The raw accumulated energy is taken directly as kilojoules.
                    Energy energy = Energy.ofKilojoules(cpmmStandardPacket.getAccumulatedEnergy());
                    state.energy = new EnergyData(ts, energy);
                    notifyEnergy(state.energy);
                    registerCapability(SensorType.BikeEnergy);
                }

                final boolean hasAngles = cpmmStandardPacket.hasExtremeAngles();
                final boolean hasForceMagnitudes = cpmmStandardPacket.hasExtremeForceMagnitudes();
                final boolean hasTorqueMagnitudes = cpmmStandardPacket.hasExtremeTorqueMagnitudes();

                // One ExtremesData is built if any of the three groups is present; each absent
                // group is stored as a null max and min pair, so a record can be partly null.
                if (hasAngles || hasForceMagnitudes || hasTorqueMagnitudes) {

                    final int rawMaxAngle = cpmmStandardPacket.getMaxAngle();
                    final int rawMinAngle = cpmmStandardPacket.getMinAngle();
                    final int rawMaxForce = cpmmStandardPacket.getMaxForceMagnitude();
                    final int rawMinForce = cpmmStandardPacket.getMinForceMagnitude();
                    // The torque extremes come back as doubles, unlike the int angle and force
                    // values.
                    final double rawMaxTorque = cpmmStandardPacket.getMaxTorqueMagnitude();
                    final double rawMinTorque = cpmmStandardPacket.getMinTorqueMagnitude();

                    final Angle maxAngle = hasAngles ? Angle.ofRadians(rawMaxAngle) : null;
                    final Angle minAngle = hasAngles ? Angle.ofRadians(rawMinAngle) : null;
                    final Force maxForce = hasForceMagnitudes ? Force.ofNewtons(rawMaxForce) : null;
                    final Force minForce = hasForceMagnitudes ? Force.ofNewtons(rawMinForce) : null;
                    final Torque maxTorque = hasTorqueMagnitudes ? Torque.of(rawMaxTorque) : null;
                    final Torque minTorque = hasTorqueMagnitudes ? Torque.of(rawMinTorque) : null;

                    state.extremeMagnitudes = new ExtremesData(ts, maxAngle, minAngle,
                            maxForce, minForce, maxTorque, minTorque);

                    notifyExtremeMagnitudes(state.extremeMagnitudes);
                    registerCapability(SensorType.BikeExtremeMagnitudes);
                }
            }
        }
    }

    @Override
    protected void clearListeners() {
        // The base class clears its listeners first, then all listener sets are emptied; stored
        // readings and the crank counter remain.
        super.clearListeners();
        deadSpotListeners.clear();
        energyListeners.clear();
        extremeMagnitudesListeners.clear();
        powerListeners.clear();
        torqueListeners.clear();
        pedalPowerBalanceListeners.clear();
        pedalPowerContributionListeners.clear();
    }
}
