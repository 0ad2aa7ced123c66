/*
 * Supplies device information strings to listeners: name, revisions, manufacturer, model, serial
 * number and system id. The constructor records which GATT characteristics the device offers, and
 * isSupported uses that record to queue a read on the owner's command queue. onPacket receives the
 * parsed reply, stores its text in SharedPreferences and posts it to listeners. getInfo answers
 * only from SharedPreferences, so it returns what the latest packet wrote, possibly from an
 * earlier session under the same name, and null before any value arrived.
 */
package com.ralrevio.firmware.upgrade;

import android.content.SharedPreferences;

import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.DeviceInfoKey;
import com.ralrevio.activitydata.DeviceInfoListener;
import com.ralrevio.activitydata.DeviceInfoSource;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.ble.gatt.BtleGatt;
import com.ralrevio.ble.gatt.GattCharacteristic;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.deviceinfo.FirmwareRevisionPacket;
import com.ralrevio.deviceinfo.HardwareRevisionPacket;
import com.ralrevio.deviceinfo.ManufacturerNamePacket;
import com.ralrevio.deviceinfo.ModelNumberPacket;
import com.ralrevio.deviceinfo.SerialNumberPacket;
import com.ralrevio.deviceinfo.SoftwareRevisionPacket;
import com.ralrevio.deviceinfo.SystemIdPacket;
import com.ralrevio.c.f.appearance.DeviceNamePacket;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class DeviceInfoHelper extends BaseHelper implements DeviceInfoSource {
    private static final Logger log = new Logger("DeviceInfo_Helper");
    /**
     * Maps each info key to the raw characteristic that can be read for it; filled once in the
     * constructor and only read afterwards.
     */
    private final Map<DeviceInfoKey, RawPacket> deviceInfoValues = new HashMap();
    /**
     * A copy-on-write set, so DeviceInfoNotifyTask can iterate it on the handler thread while
     * listeners are added or removed elsewhere. Adding the same listener twice keeps one entry.
     */
    final CopyOnWriteArraySet<DeviceInfoListener> listeners = new CopyOnWriteArraySet();
    private final BtleGatt owner;
    private final SharedPreferences.Editor prefsEditor;
    private final SharedPreferences prefs;

    public DeviceInfoHelper(String name, ChangeListener changeListener, Map<GattCharacteristic, RawPacket> values, BtleGatt owner) {
        super(changeListener);
        // The preferences file name includes the given name, so each name gets its own stored
        // values; mode 0 keeps the file private to the app. owner is used here, so it must not be
        // null when constructing.
        this.prefs = owner.getContext().getSharedPreferences("DeviceInfo_Helper-" + name, 0);
        this.prefsEditor = this.prefs.edit();
        // A null map leaves deviceInfoValues empty, and then isSupported returns false for every
        // key.
        if(values != null) {
            RawPacket packet;
            // Each lookup copies one known characteristic into the key it serves. Characteristics
            // absent from the map are skipped, so their keys stay unsupported.
            packet = values.get(GattCharacteristic.GENERAL_DEVICE_NAME);
            if (packet != null) {
                this.deviceInfoValues.put(DeviceInfoKey.DEVICE_NAME, packet);
            }

            packet = values.get(GattCharacteristic.DEVICE_FIRMWARE_REV);
            if (packet != null) {
                this.deviceInfoValues.put(DeviceInfoKey.FIRMWARE_REVISION, packet);
            }

            packet = values.get(GattCharacteristic.DEVICE_HARDWARE_REV);
            if (packet != null) {
                this.deviceInfoValues.put(DeviceInfoKey.HARDWARE_REVISION, packet);
            }

            packet = values.get(GattCharacteristic.DEVICE_MANUFACTURER_NAME);
            if (packet != null) {
                this.deviceInfoValues.put(DeviceInfoKey.MANUFACTURER_NAME, packet);
            }

            packet = values.get(GattCharacteristic.DEVICE_MODEL_NUMBER);
            if (packet != null) {
                this.deviceInfoValues.put(DeviceInfoKey.MODEL_NUMBER, packet);
            }

            packet = values.get(GattCharacteristic.DEVICE_SOFTWARE_REV);
            if (packet != null) {
                this.deviceInfoValues.put(DeviceInfoKey.SOFTWARE_REVISION, packet);
            }

            packet = values.get(GattCharacteristic.DEVICE_SYSTEM_ID);
            if (packet != null) {
                this.deviceInfoValues.put(DeviceInfoKey.SYSTEM_ID, packet);
            }

            packet = values.get(GattCharacteristic.DEVICE_SERIAL_NUMBER);
            if (packet != null) {
                this.deviceInfoValues.put(DeviceInfoKey.SERIAL_NUMBER, packet);
            }
        }

        this.owner = owner;
    }

    @Override
    public void addListener(DeviceInfoListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public String getInfo(DeviceInfoKey deviceInfoKey) {
        // Reads the text stored under the enum constant's name, the same key onPacket writes; no
        // device read is triggered.
        return this.prefs.getString(deviceInfoKey.name(), null);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.registerCapability(SensorType.DeviceInfo);
    }

    @Override
    public void onPacket(Packet packet) {
        // Both stay null for any packet type not listed below, and then nothing is stored or sent.
        DeviceInfoKey deviceInfoKey = null;
        String deviceInfoValue = null;
        switch(packet.getType()) {
            case DeviceNamePacket:
                DeviceNamePacket name = (DeviceNamePacket)packet;
                deviceInfoKey = DeviceInfoKey.DEVICE_NAME;
                deviceInfoValue = name.getDeviceName();
                break;
            case FirmwareRevisionPacket:
                FirmwareRevisionPacket firmware = (FirmwareRevisionPacket)packet;
                deviceInfoKey = DeviceInfoKey.FIRMWARE_REVISION;
                // The firmware value is stored as the formatted version string.
                deviceInfoValue = firmware.formatVersion();
                break;
            case HardwareRevisionPacket:
                HardwareRevisionPacket hardware = (HardwareRevisionPacket)packet;
                deviceInfoKey = DeviceInfoKey.HARDWARE_REVISION;
                deviceInfoValue = hardware.getHardwareRevision();
                break;
            case ManufacturerNamePacket:
                ManufacturerNamePacket manufacturer = (ManufacturerNamePacket)packet;
                deviceInfoKey = DeviceInfoKey.MANUFACTURER_NAME;
                deviceInfoValue = manufacturer.getManufacturerName();
                break;
            case ModelNumberPacket:
                ModelNumberPacket model = (ModelNumberPacket)packet;
                deviceInfoKey = DeviceInfoKey.MODEL_NUMBER;
                deviceInfoValue = model.getModelNumber();
                break;
            case SerialNumberPacket:
                SerialNumberPacket serial = (SerialNumberPacket)packet;
                deviceInfoKey = DeviceInfoKey.SERIAL_NUMBER;
                deviceInfoValue = serial.getSerialNumber();
                break;
            case SoftwareRevisionPacket:
                SoftwareRevisionPacket software = (SoftwareRevisionPacket)packet;
                deviceInfoKey = DeviceInfoKey.SOFTWARE_REVISION;
                deviceInfoValue = software.getSoftwareRevision();
                break;
            case SystemIdPacket:
                SystemIdPacket systemId = (SystemIdPacket)packet;
                deviceInfoKey = DeviceInfoKey.SYSTEM_ID;
                // The system id bytes become text through the platform default charset. As the
                // last case, it needs no break.
                deviceInfoValue = new String(systemId.getSystemId());
        }

        // A packet whose getter returned null is ignored, so a stored value is never overwritten
        // with null.
        if(deviceInfoKey != null && deviceInfoValue != null) {
            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so an immediate getInfo already sees the new value.
            this.prefsEditor.putString(deviceInfoKey.name(), deviceInfoValue).apply();
            this.notifyDeviceInfo(deviceInfoKey, deviceInfoValue);
        }

    }

    @Override
    public void removeListener(DeviceInfoListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public boolean isSupported(DeviceInfoKey infoType) {
        // Returns true only when the characteristic was offered, and in that case it also queues
        // and starts a read. The value then arrives later through onPacket, not through this call.
        boolean isSupported = false;
        if(this.owner != null) {
            RawPacket packet = this.deviceInfoValues.get(infoType);
            if(packet != null) {
                this.owner.queueCommand(packet.getReadCommand());
                this.owner.processQueue();
                isSupported = true;
            }
        }

        return isSupported;
    }

    /**
     * Drops every listener but keeps the stored values.
     */
    @Override
    protected void clearListeners() {
        this.listeners.clear();
    }

    private void notifyDeviceInfo(DeviceInfoKey infoType, String value) {
        log.debug(new Object[]{"notifyDeviceInfoData", infoType, value});
        // With no listeners nothing is posted, but the value is already stored, so later getInfo
        // calls still see it.
        if(!this.listeners.isEmpty()) {
            // Listeners are called on the handler's thread, not on the thread that delivered the
            // packet.
            handler.post(new DeviceInfoNotifyTask(this, infoType, value));
        }

    }
}
