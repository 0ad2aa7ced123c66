/*
 * Abstract base for helpers that drive a firmware upgrade over the firmware control point
 * characteristic. It fixes the characteristic type and keeps the FirmwareHost that supplies the
 * listeners. It also owns the Handler that ProgressNotifier posts listener tasks to. Subclasses
 * implement the upgrade steps, cancellation and progress queries.
 */
package com.ralrevio.firmware.upgrade;

import android.os.Handler;

import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.firmware.FirmwareVersion;
import com.ralrevio.ble.gatt.GattCharacteristic;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;

public abstract class FirmwareHelper extends BaseConnection {
    static final Logger log = new Logger("FCP_Helper");
    private static final String logTag = "FCP_Helper";
    /**
     * A Handler built this way binds to the constructing thread's Looper. The helper must
     * therefore be created on a thread with a Looper, and listener callbacks run on that thread.
     */
    final Handler handler = new Handler();
    final FirmwareHost host;
    private final RawPacket characteristic;

    @Override
    protected ChangeListener getHost() {
        // Routes the base class's host through getFirmwareHost, so an override there changes both.
        return this.getFirmwareHost();
    }

    public FirmwareHelper(FirmwareHost host, RawPacket characteristic) {
        super(host, characteristic);
        this.host = host;
        this.characteristic = characteristic;
        // The check runs after the superclass constructor has already received the characteristic,
        // but a wrong type still aborts construction.
        if(!characteristic.isType(GattCharacteristic.FIRMWARE_CONTROL_POINT)) {
            throw new IllegalArgumentException("BTLECharacteristic.Type.FIRMWARE_CONTROL_POINT expected");
        }
    }

    public RawPacket getCharacteristic() {
        return this.characteristic;
    }

    protected FirmwareHost getFirmwareHost() {
        return this.host;
    }

    @Override
    public abstract void onDisconnected();

    @Override
    public abstract void onStart();

    public abstract FirmwareUpgradeResult startUpgrade(FirmwareVersion version);

    @Override
    public abstract void onPacket(Packet packet);

    public abstract void cancelUpgrade();

    public abstract int getDownloadProgress();

    public abstract int getFlashProgress();

    public abstract FirmwareUpgradeResult getUpgradeError();

    public abstract boolean isUpgrading();
}
