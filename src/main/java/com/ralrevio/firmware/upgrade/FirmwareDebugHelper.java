/*
 * Sends enable and disable debug commands over the connection characteristic, and turns incoming
 * FD packets into FirmwareDebugData for listeners. Each FD packet replaces the stored value under
 * the dataHolder lock. A DebugDataNotifier is then posted to the handler, so listener callbacks do
 * not run inside onPacket. Listeners sit in a copy-on-write set that the notifier reads when it
 * runs.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.logging.Logger;
import com.ralrevio.units.Timestamp;
import com.ralrevio.activitydata.FirmwareDebugData;
import com.ralrevio.activitydata.FirmwareDebugListener;
import com.ralrevio.activitydata.FirmwareDebugSource;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.FdPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.fcpr.bootload.packet.DisableDebugPacket;
import com.ralrevio.fcpr.bootload.packet.EnableDebugPacket;

import java.util.concurrent.CopyOnWriteArraySet;

public class FirmwareDebugHelper extends BaseConnection implements FirmwareDebugSource {
    
    private static final Logger log = new Logger("FD_Helper");
    
    /**
     * Read by DebugDataNotifier at run time; the copy-on-write set lets it iterate while add or
     * remove calls change the set.
     */
    final CopyOnWriteArraySet<FirmwareDebugListener> debugListeners = new CopyOnWriteArraySet<FirmwareDebugListener>();

    private final DebugDataHolder dataHolder = new DebugDataHolder();

    private final RawPacket connection;
    /**
     * Passed to queueSetNotification to turn its notifications on or off alongside the debug
     * command.
     */
    private final RawPacket debugFlag;

    public FirmwareDebugHelper(ControlPointHost listener, RawPacket connection, RawPacket flag) {
        super(listener, null);
        this.connection = connection;
        debugFlag = flag;
    }
    
    @Override
    public void addListener(FirmwareDebugListener listener) {
        debugListeners.add(listener);
    }

    @Override
    public boolean sendDisableDebug() {
        log.info("sendDisableDebug");
        byte opCode = DisableDebugPacket.getOpCode();
        boolean result = sendPacket(connection, opCode, PacketType.FCPR_DisableDebugPacket).isSuccess();
        // The notification change is queued whatever the send result, unlike in sendEnableDebug.
        getControlPointHost().getQueue().queueSetNotification(debugFlag, false);
        return result;
    }

    @Override
    public boolean sendEnableDebug() {
        log.info("sendEnableDebug");
        byte opCode = EnableDebugPacket.getOpCode();
        boolean result = sendPacket(connection, opCode, PacketType.FCPR_EnableDebugPacket).isSuccess();
        // Notifications are only enabled once the enable command was sent successfully.
        if (result) {
            getControlPointHost().getQueue().queueSetNotification(debugFlag, true);
        }
        return result;
    }

    @Override
    public FirmwareDebugData getData() {
        // Returns null until the first FD packet arrives.
        FirmwareDebugData data;
        synchronized (dataHolder) {
            data = dataHolder.data;
        }
        return data;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The firmware-debug capability is registered as soon as the helper starts, not on first
        // data.
        registerCapability(SensorType.FirmwareDebug);
    }

    @Override
    public void onPacket(Packet packet) {
        if (packet.matchesType(PacketType.FD_Packet)) { 
            FdPacket fd = (FdPacket)packet;

            // Storing and posting under one lock keeps the posted runnables in the same order as
            // the stored values.
            synchronized (dataHolder) {
                Timestamp time = Timestamp.ofMillis(fd.getTimestamp());
                
                dataHolder.data = new FirmwareDebugData(time, fd.getData());
                notifyListeners(dataHolder.data);
            }

        }
    }

    @Override
    public void removeListener(FirmwareDebugListener listener) {
        debugListeners.remove(listener);
    }

    private void notifyListeners(FirmwareDebugData data) {
        // No runnable is created when nobody is listening; the value is still kept for getData.
        if (!debugListeners.isEmpty()) {
            handler.post(new DebugDataNotifier(this, data));
        }
    }

    @Override
    protected void clearListeners() {
        debugListeners.clear();
    }

}
