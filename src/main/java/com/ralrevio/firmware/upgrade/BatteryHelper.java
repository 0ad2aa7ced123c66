/*
 * Turns battery packets from a sensor into BatteryData readings, stores the latest one and pushes
 * it to registered listeners, and also sends battery read requests to the device. onPacket maps a
 * raw level to a BatteryLevel on one of two threshold scales. The scale depends on whether the
 * host reports a Stages power product, which is worked out once and cached in the shared
 * PendingState. Each new reading is stored under the state lock and then handed to the inherited
 * handler for delivery. readBatteryLevel queues GATT read commands from the raw packet sources and
 * then starts the queue.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.logging.Logger;
import com.ralrevio.units.Timestamp;
import com.ralrevio.activitydata.BatteryData;
import com.ralrevio.activitydata.BatteryLevel;
import com.ralrevio.activitydata.BatteryListener;
import com.ralrevio.activitydata.BatteryProvider;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.ble.gatt.BtleGatt;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.sensor.packet.battery.BatteryLevelPacket;
import com.ralrevio.sensor.packet.battery.LevelStatePacket;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Battery packet processor.
 */

public class BatteryHelper
extends BaseHelper
implements BatteryProvider
{
    static private final Logger log = new Logger("Batt_Helper");

    /**
     * A copy-on-write set: adding the same listener twice keeps one entry, and notifier tasks can
     * iterate it while listeners are added or removed.
     */
    final CopyOnWriteArraySet<BatteryListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Also the lock for the cached product check and the latest reading; getData reads under the
     * same lock.
     */
    private final PendingState state = new PendingState();
    private final BtleGatt dataSink;
    private final RawPacket fallbackSource;
    private final RawPacket primarySource;
    private final RawPacket secondarySource;

    public BatteryHelper(
            ChangeListener listener,
            RawPacket primary,
            RawPacket secondary,
            RawPacket fallback,
            BtleGatt sink)
    {
        super(listener);
        primarySource = primary;
        secondarySource = secondary;
        fallbackSource = fallback;
        dataSink = sink;
    }

    @Override
    public void addListener(BatteryListener listener)
    {
        listeners.add(listener);
    }

    @Override
    public BatteryData getData()
    {
        synchronized (state) {
            // Null until the first level packet has produced a reading.
            return state.batteryData;
        }
    }

    @Override
    public void onPacket(final Packet packet)
    {
        if (packet.matchesType(PacketType.BatteryLevelPacket)
                || packet.matchesType(PacketType.PowerStatePacket)
                || packet.matchesType(PacketType.LevelStatePacket))
        {
            // Computed once per packet and reused by both cases below.
            boolean stagesPower = isStagesPowerSource();

            synchronized (state) {
                BatteryLevel status;
                switch (packet.getType()) {
                    case BatteryLevelPacket:
                        // On a Stages power source, plain BatteryLevelPackets are ignored, so only
                        // LevelStatePackets update the reading.
                        if (!stagesPower) {
                            final BatteryLevelPacket batteryLevelPacket = (BatteryLevelPacket)packet;
                            status = statusFromLevel(batteryLevelPacket.getBatteryLevel());
                            state.batteryData = new BatteryData(Timestamp.ofMillis(packet.getTimestamp()), status);
                            notifyBatteryData(state.batteryData);
                        }
                        break;
                    case LevelStatePacket:
                        final LevelStatePacket levelStatePacket = (LevelStatePacket)packet;
                        // Stages sources use the low-range scale, so a level of 10 gives LOW here
                        // but CRITICAL on the normal scale.
                        if (stagesPower) {
                            status = statusFromLowRangeLevel(levelStatePacket.getBatteryLevel());
                        } else {
                            status = statusFromLevel(levelStatePacket.getBatteryLevel());
                        }
                        state.batteryData = new BatteryData(Timestamp.ofMillis(packet.getTimestamp()), status);
                        notifyBatteryData(state.batteryData);
                        break;
                }
            }
        }
    }

    @Override
    public void removeListener(BatteryListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Thresholds are strict: 51 and above is GOOD, 11 to 50 LOW, 1 to 10 CRITICAL, and 0 or any
     * negative value UNKNOWN.
     */
    private static BatteryLevel statusFromLevel(int b) {
        return b > 50 ? BatteryLevel.GOOD :
                b > 10 ? BatteryLevel.LOW :
                b > 0 ? BatteryLevel.CRITICAL : BatteryLevel.UNKNOWN;
    }

    /**
     * Same shape with lower cut points: 16 and above is GOOD, 6 to 15 LOW, 1 to 5 CRITICAL,
     * otherwise UNKNOWN.
     */
    private static BatteryLevel statusFromLowRangeLevel(int b) {
        return b > 15 ? BatteryLevel.GOOD :
                b > 5 ? BatteryLevel.LOW :
                b > 0 ? BatteryLevel.CRITICAL : BatteryLevel.UNKNOWN;
    }

    /**
     * The first call asks the host for its product type and stores the answer; every later call
     * returns the stored flag, so a later change of product type is not seen.
     */
    private boolean isStagesPowerSource() {

        synchronized (state) {

            if (state.stagesPowerSource == null) {
                ProductType type = getHost().getProductType();
                if (type == ProductType.STAGES_POWER) {
                    state.stagesPowerSource = true;
                } else {
                    state.stagesPowerSource = false;
                }
            }

            return state.stagesPowerSource != null ? state.stagesPowerSource : false;
        }
    }

    /**
     * Nothing is posted when no listener is registered, but the caller has already stored the
     * reading and it is still logged.
     */
    private void notifyBatteryData(final BatteryData batteryData) {
        log.debug(new Object[]{"notifyBatteryData", batteryData});
        if (!listeners.isEmpty()) {
            handler.post(new BatteryDataNotifier(this, batteryData));
        }
    }

    @Override
    protected void clearListeners() {
        // Drops all listeners; the last stored battery data is kept.
        listeners.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerCapability(SensorType.Battery);
    }

    /**
     * Returns false without sending anything when no GATT sink was given; otherwise returns true
     * once the reads are queued, whatever their outcome.
     */
    @Override
    public boolean readBatteryLevel()
    {
        boolean result = false;

        if (dataSink != null) {
            result = true;

            // Stages power sources are only read through the secondary source.
            RawPacket primaryRead = primarySource;
            RawPacket secondaryRead = secondarySource;
            RawPacket fallbackRead = null;

            // For all other products the fallback source is read as well as the primary and
            // secondary ones.
            if (isStagesPowerSource()) {
                primaryRead = null;
            } else {
                fallbackRead = fallbackSource;
            }

            // Commands are queued in the order primary, secondary, fallback, and are only sent
            // once processQueue runs after all chosen reads are queued.
            if (primaryRead != null) {
                dataSink.queueCommand(primaryRead.getReadCommand());
            }

            if (secondaryRead != null) {
                dataSink.queueCommand(secondaryRead.getReadCommand());
            }

            if (fallbackRead != null) {
                dataSink.queueCommand(fallbackRead.getReadCommand());
            }

            dataSink.processQueue();
        }

        return result;
    }

}
