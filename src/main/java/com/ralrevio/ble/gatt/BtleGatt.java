/*
 * Wraps one Bluetooth LE device connection: GattStateMachine drives the link, GattCommandQueue
 * sends reads and descriptor writes in turn, and GattEventHandler turns connection callbacks into
 * queue updates and parsed packets for the BtleGattListener. After service discovery,
 * characteristics in CONTROL_POINTS get indications and those in NOTIFY_CHARACTERISTICS get
 * notifications, and processQueue starts sending. Exclusive mode lets one named client narrow the
 * active notifications to its own set until it releases them. The lock on exclusiveState guards
 * the exclusive client and the record of enabled characteristics, which queueSetNotification
 * checks so it can skip disabling anything never enabled.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.ralrevio.logging.Logger;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.analytics.Analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * BLE related opperations
 */
public class BtleGatt {

    /**
     * GattEventHandler requests an RSSI measurement when pollCounter % POLL_PERIOD == 1, that is
     * on polls 1, 21, 41 and so on.
     */
    protected static final long POLL_PERIOD = 20;

    private static final int AUTO_READ_TICK = 5;

    /**
     * Characteristics that onServicesDiscovered enables through queueSetIndicate instead of
     * queueSetNotification.
     */
    static final List<GattCharacteristic> CONTROL_POINTS = Arrays.asList(GattCharacteristic.CYC_POWER_METER_WAHOO_CONTROL_POINT, GattCharacteristic.CYC_POWER_METER_CONTROL_POINT);

    /**
     * Characteristics kept notifying outside exclusive mode: onServicesDiscovered enables them and
     * releaseExclusiveMode turns them back on.
     */
    static final List<GattCharacteristic> NOTIFY_CHARACTERISTICS = new ArrayList<GattCharacteristic>();

    static {
        NOTIFY_CHARACTERISTICS.addAll(Arrays.asList(
                GattCharacteristic.DATA_TRANSFER_CONTROL_POINT,
                GattCharacteristic.FIRMWARE_CONTROL_POINT,
                GattCharacteristic.NORDIC_DFU_CONTROL_POINT,
                GattCharacteristic.NORDIC_DFU_PACKET,
                GattCharacteristic.HEARTRATE_MEASUREMENT,
                GattCharacteristic.DISPLAY_CONTROL_POINT,
                GattCharacteristic.CYC_POWER_METER_MEASUREMENT,
                GattCharacteristic.CYC_POWER_METER_MEASUREMENT_DEPRECATED,
                GattCharacteristic.CYC_SPEED_CADENCE_MEASUREMENT,
                GattCharacteristic.TICKRX_MOTION_ANALYSIS_CUMULATIVE,
                GattCharacteristic.TICKRX_CONTROL_POINT,
                GattCharacteristic.RUN_SPEED_CADENCE_MEASUREMENT,
                GattCharacteristic.MOTION_ANALYSIS_MEASUREMENT));

        // On API level 18 or lower, FIRMWARE_CONTROL_POINT is dropped from the list, so it is
        // neither enabled at discovery nor restored on release.
        boolean apiLevel18OrLower = (Build.VERSION.SDK_INT <= 18);
        if (apiLevel18OrLower) {
            NOTIFY_CHARACTERISTICS.remove(GattCharacteristic.FIRMWARE_CONTROL_POINT);
        }
    }

    // Characteristics read automatically once the connection has been polled AUTO_READ_TICK times
    static final List<GattCharacteristic> AUTO_READ_CHARACTERISTICS = Arrays.asList(GattCharacteristic.BATTERY_LEVEL,
            GattCharacteristic.BATTERY_POWER_STATE,
            GattCharacteristic.BATTERY_LEVEL_STATE,
            GattCharacteristic.DEVICE_SERIAL_NUMBER,
            GattCharacteristic.DEVICE_FIRMWARE_REV,
            GattCharacteristic.DEVICE_MANUFACTURER_NAME,
            GattCharacteristic.DEVICE_MODEL_NUMBER,
            GattCharacteristic.DEVICE_HARDWARE_REV,
            GattCharacteristic.DEVICE_SOFTWARE_REV,
            GattCharacteristic.GENERAL_DEVICE_NAME);

    final Logger logger;

    final GattStateMachine connection;

    final GattCommandQueue queue;

    final BtleGattListener listener;

    private final BroadcastReceiver broadcastReceiver = new GattBroadcastReceiver(this);

    private final GattConnection deviceCallback = new GattDeviceCallback(this);

    private final GattListener eventCallback = new GattEventHandler(this);

    /**
     * Discovered characteristics keyed by type. The map is cleared and rebuilt on each
     * onServicesDiscovered, and a later duplicate replaces the earlier entry.
     */
    final Map<GattCharacteristic, RawPacket> characteristics = new HashMap<GattCharacteristic, RawPacket>();

    private final ExclusiveModeState exclusiveState = new ExclusiveModeState(this);

    /**
     * Simple class names added by GattBroadcastReceiver. isBlocked drops parsed packets whose
     * class name is in this set, and nothing in this class removes entries.
     */
    Set<String> blockedPacketTypes = new HashSet<String>();

    public BtleGatt(Context context, BluetoothDevice bluetoothDevice, BtleGattListener listener) {
        String abbr;
        // Any exception from getName leaves "error" as the device tag in the logger name.
        try {
            abbr = bluetoothDevice.getName();
        } catch (Exception e) {
            abbr = "error";
        }
        this.logger = new Logger("BTLEGatt " + abbr);
        this.listener = listener;
        this.connection = new GattStateMachine(context, bluetoothDevice, eventCallback);
        this.queue = new GattCommandQueue(deviceCallback);
    }

    /**
     * Sets the autoConnect argument of connectGatt for connections started from now on.
     */
    public static void setAutoConnect(boolean autoConnect) {
        // The flag is static, so it applies to every BtleGatt instance, not only this one.
        GattStateMachine.autoConnect = autoConnect;
    }

    public void disconnect() {
        logger.debug("disconnect");

        // The queue is disabled before the link is torn down. GattEventHandler enables it again
        // only in onConnected or onServicesDiscovered.
        queue.disable();
        connection.disconnect();

        setTestBroadcastListener(false);
    }

    public void processQueue() {
        queue.executeNext();
    }

    public BluetoothDevice getDevice() {
        return connection.getDevice();
    }

    public String[] getQueuedNames() {
        return queue.describeCommands();
    }

    public ConnectState getConnectState() {
        return connection.getState();
    }

    public void interruptDiscovery(boolean cleanDiscovery) {
        logger.info("interupt cleanDiscovery=", cleanDiscovery);
        queue.disable();
        connection.interrupt(cleanDiscovery);
    }

    public boolean isServicesDiscovered() {
        return connection.isConnected();
    }

    public QueueResult queueCommand(BtleCommand command) {
        return queue.queueCommand(command);
    }

    /**
     * Only the client that holds exclusive mode may release it. A null holder or a different name
     * is logged to analytics and returns false without touching any notifications. The holder is
     * cleared inside the lock, and the notification changes are queued after the lock is left.
     */
    public boolean releaseExclusiveMode(String client) {
        synchronized (exclusiveState) {
            if ((exclusiveState.exclusiveClient == null) || (!exclusiveState.exclusiveClient.equals(client))) {
                Analytics.logError(getContext(), "BTLEGatt", "releaseExclusiveMode",
                        "Invalid client: existing", exclusiveState.exclusiveClient, ", requesting", client);
                return false;
            }
            logger.info("releaseExclusiveMode", client);
            exclusiveState.exclusiveClient = null;
        }

        // Disable all (except those we require while "exclusive")
        for (RawPacket packet : characteristics.values()) {
            // Disables everything outside NOTIFY_CHARACTERISTICS. queueSetNotification ignores
            // characteristics that were never recorded as enabled.
            if (!NOTIFY_CHARACTERISTICS.contains(packet.getCharacteristic()) && packet.hasClientConfig()) {
                logger.verbose("releaseExclusiveMode", packet, "DISABLE");
                queueSetNotification(packet, false);
            }
        }

        // Ensure "required" are always on
        for (RawPacket packet : characteristics.values()) {
            if (NOTIFY_CHARACTERISTICS.contains(packet.getCharacteristic())) {
                if (packet.hasClientConfig()) {
                    logger.verbose("releaseExclusiveMode", packet, "ENABLE");
                    queueSetNotification(packet, true);
                } else {
                    logger.error("releaseExclusiveMode characteristic dosn't support notification", packet);
                }
            }
        }
        return true;
    }

    /**
     * Takes exclusive mode for client if no one holds it. A repeat request from the current holder
     * returns true without changing any notifications, and any other client gets false. Example:
     * with types = {HEARTRATE_MEASUREMENT}, every other discovered characteristic that has a
     * client config is disabled, then heart rate is enabled and, if it is readable, read.
     */
    public boolean requestExclusiveMode(String client, GattCharacteristic... types) {
        synchronized (exclusiveState) {
            if (exclusiveState.exclusiveClient != null) {
                if (exclusiveState.exclusiveClient.equals(client)) {
                    logger.warn("requestExclusiveMode", client, "already exclusive");
                    return true;
                }
                logger.error("requestExclusiveMode cannot enter", client, "busy with", exclusiveState.exclusiveClient);
                return false;
            }
            logger.info("requestExclusiveMode", client);
            exclusiveState.exclusiveClient = client;
        }

        List<GattCharacteristic> exclusiveTypes = Arrays.asList(types);

        // Disable all (except those we require while "exclusive")
        for (RawPacket packet : characteristics.values()) {
            if (!exclusiveTypes.contains(packet.getCharacteristic()) && packet.hasClientConfig()) {
                logger.verbose("requestExclusiveMode", packet, "DISABLE");
                queueSetNotification(packet, false);
            }
        }

        // Ensure "required" are always on
        for (RawPacket packet : characteristics.values()) {
            if (exclusiveTypes.contains(packet.getCharacteristic())) {
                if (packet.hasClientConfig()) {
                    logger.verbose("requestExclusiveMode", packet, "ENABLE");
                    queueSetNotification(packet, true);
                } else {
                    logger.error("requestExclusiveMode characteristic dosn't support notification", packet);
                }
            }
        }
        return true;
    }

    /**
     * Registers or unregisters the receiver for packets delivered by broadcast intents.
     */
    final void setTestBroadcastListener(boolean enable) {
        logger.debug("connectTestBroadcastListener", enable);
        if (enable) {
            IntentFilter intentFilter = TestPacketFactory.createFilter();
            getContext().registerReceiver(broadcastReceiver, intentFilter);
        } else {
            // Android throws when unregistering a receiver that is not registered. This runs on
            // every disconnect and on each state change, so the exception is ignored.
            try {
                getContext().unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
            }
        }
    }

    final BluetoothGatt getGatt() {
        return connection.getGatt();
    }

    public Context getContext() {
        return connection.getContext();
    }

    /**
     * Enables local delivery with setCharacteristicNotification, queues the descriptor write that
     * the packet builds, records the new state, optionally queues a read, and then starts the
     * queue. Returns false, with nothing queued, when there is no BluetoothGatt or when the local
     * call fails.
     */
    final boolean queueSetIndicate(RawPacket rawPakcket, boolean enable) {
        logger.verbose("queueSetIndicate", rawPakcket, enable);

        BluetoothGatt gatt = getGatt();

        if (gatt == null) {
            logger.error("queueSetIndicate BluetoothGatt is null");
            return false;
        }

        boolean success = gatt.setCharacteristicNotification(rawPakcket.getGattCharacteristic(), enable);

        if (!success) {
            logger.error("queueSetIndicate setCharacteristicNotification FAILED");
            return false;
        }

        BtleCommand writeCommand = rawPakcket.createSetIndicate(enable);
        if (writeCommand != null) {
            queue.queueCommand(writeCommand);

            // Recording the characteristic lets a later disable through queueSetNotification get
            // past its already-disabled check.
            synchronized (exclusiveState) {
                if (enable)
                    exclusiveState.enabledCharacteristics.add(rawPakcket.getCharacteristic());
                else
                    exclusiveState.enabledCharacteristics.remove(rawPakcket.getCharacteristic());
            }

        } else {
            logger.error("queueSetIndicate createSetIndicate FAILED", rawPakcket);
        }

        // After enabling, a readable characteristic is also read, so its current value arrives
        // without waiting for a change.
        if (enable && rawPakcket.isReadable())
            queueRead(rawPakcket);


        processQueue();
        return true;
    }

    /**
     * Queues the packet's notification descriptor write and records the result in
     * enabledCharacteristics. A disable for a characteristic that is not recorded returns true at
     * once and queues nothing, which keeps the exclusive-mode loops from writing descriptors that
     * were never turned on.
     */
    public boolean queueSetNotification(RawPacket rawPakcket, boolean enable) {
        synchronized (exclusiveState) {
            if (!enable && !exclusiveState.enabledCharacteristics.contains(rawPakcket.getCharacteristic())) {
                logger.info("queueSetNotification already disabled", rawPakcket);
                return true;
            }
        }

        BtleCommand writeCommand = rawPakcket.createSetNotification(enable);
        if (writeCommand != null) {
            logger.verbose("queueSetNotification", rawPakcket, enable);
            queue.queueCommand(writeCommand);

            synchronized (exclusiveState) {
                if (enable)
                    exclusiveState.enabledCharacteristics.add(rawPakcket.getCharacteristic());
                else
                    exclusiveState.enabledCharacteristics.remove(rawPakcket.getCharacteristic());
            }

        } else {
            logger.error("queueSetNotification createSetNotification FAILED", rawPakcket);
        }

        if (enable && rawPakcket.isReadable())
            queueRead(rawPakcket);

        processQueue();
        return true;
    }

    /**
     * Matches on getClass().getSimpleName(), so every instance of a blocked class is dropped,
     * whatever characteristic it came from.
     */
    protected boolean isBlocked(Packet packet) {
        boolean blocked = false;
        if (blockedPacketTypes != null) {
            String simpleName = packet.getClass().getSimpleName();
            blocked = blockedPacketTypes.contains(simpleName);
        }
        return blocked;
    }

    public boolean isBusy(PacketType packetType) {
        return queue.hasCommandFor(packetType);
    }

    /**
     * Queues a read of the characteristic; processQueue sends it.
     */
    public boolean queueRead(RawPacket rawPacket) {
        // Returns whether the queue accepted the command; the read itself goes out later through
        // processQueue.
        return queue.queueCommand(rawPacket.getReadCommand()).isSuccess();
    }
}
