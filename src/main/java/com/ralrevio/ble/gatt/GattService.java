/*
 * Wraps a platform GATT service whose short code matches a known GattServiceType, keeping only the
 * characteristics RawPacket recognises. fromService is the only way to build one, so the type is
 * never null, and unknown services yield null instead of an instance.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.ralrevio.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

/**
 * Immutable Gatt Service representation.
 *
 */
public class GattService {

    public static GattService fromService(BluetoothGattService service) {
        try {
            String uuid128 = service.getUuid().toString(); // xxxxssss-0000-1000-8000-00805f9b34fb
            // Characters 4 to 7 of the UUID string are the short code: a UUID string beginning
            // "0000180d-" gives "180d", parsed as 0x180d, which fromCode maps to HEARTRATE.
            String uuid16 = uuid128.substring(4, 8);

            GattServiceType serviceType = GattServiceType.fromCode(Integer.parseInt(uuid16, 16));
            if (serviceType != null) {
                return new GattService(service, serviceType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private final Logger log;

    private final GattServiceType type;

    private final Collection<RawPacket> characteristics;

    private final BluetoothGattService service;

    private GattService(BluetoothGattService service, GattServiceType type) {
        this.service = service;
        this.type = type;
        log = new Logger("BTLEService " + type);
        log.debug("alloc-construct");
        Collection<RawPacket> _characteristics = new ArrayList<>();
        for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
            RawPacket characteristic = RawPacket.fromCharacteristic(ch);
            if (characteristic != null) {
                _characteristics.add(characteristic);
            } else {
                log.warn("Unsupported characteristic " + ch.getUuid());
            }
        }

        // The list is wrapped in an unmodifiable view and no other reference to it remains, so the
        // characteristics cannot change after construction.
        characteristics = Collections.unmodifiableCollection(_characteristics);
    }

    public Collection<RawPacket> getCharacteristics() {
        return characteristics;
    }

    public GattServiceType getType() {
        return type;
    }

    public UUID getUuid() {
        return service.getUuid();
    }

    public BluetoothGattService getService() {
        return service;
    }

    @Override
    public String toString() {
        return type.toString();
    }

}
