package com.ralrevio.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a Bluetooth LE sensor, on Robolectric's Bluetooth shadows: it advertises its first
 * service to the LE scans running, accepts a GATT connection, offers its services for discovery,
 * and sends notifications.
 */
public class SensorStandIn {

    static final String BASE_UUID = "-0000-1000-8000-00805f9b34fb";

    public static final UUID CLIENT_CONFIG = uuid16(0x2902);

    public final BluetoothDevice device;

    final List<BluetoothGattService> services = new ArrayList<BluetoothGattService>();

    public SensorStandIn(String address, String name) {
        // the phone it talks to has Bluetooth LE, switched on
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
    }

    public static UUID uuid16(int shortUuid) {
        return UUID.fromString(String.format("0000%04x", shortUuid) + BASE_UUID);
    }

    /** Adds a service with notifying (and readable, writable) characteristics. */
    public SensorStandIn addService(int service, int... characteristics) {
        BluetoothGattService s = new BluetoothGattService(uuid16(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int c : characteristics) {
            BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid16(c),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ
                            | BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            ch.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            s.addCharacteristic(ch);
        }
        services.add(s);
        return this;
    }

    /** Delivers one advertisement (flags, the first service's 16-bit UUID and the name) to the LE scans. */
    public void advertise(int rssi) {
        int service = Integer.parseInt(services.get(0).getUuid().toString().substring(4, 8), 16);
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        byte[] record = Arrays.copyOf(new byte[] { 2, 0x01, 0x06, 3, 0x03, (byte) service, (byte) (service >> 8),
                (byte) (name.length + 1), 0x09 }, 9 + name.length);
        System.arraycopy(name, 0, record, 9, name.length);
        for (BluetoothAdapter.LeScanCallback callback
                : new ArrayList<BluetoothAdapter.LeScanCallback>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            callback.onLeScan(device, rssi, record);
        }
    }

    /** The GATT client that the app opened last, or null before it calls connectGatt. */
    public BluetoothGatt getGatt() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        return gatts.isEmpty() ? null : gatts.get(gatts.size() - 1);
    }

    /** Accepts the app's connection: the services become discoverable and the link comes up. */
    public void acceptConnection() {
        BluetoothGatt gatt = getGatt();
        for (BluetoothGattService s : services) {
            shadowOf(gatt).addDiscoverableService(s);
            for (BluetoothGattCharacteristic ch : s.getCharacteristics()) {
                shadowOf(gatt).allowCharacteristicNotification(ch);
            }
        }
        callback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** Drops the link, as a sensor going out of range does. */
    public void dropConnection() {
        callback().onConnectionStateChange(getGatt(), BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    public BluetoothGattCharacteristic characteristic(int shortUuid) {
        for (BluetoothGattService s : services) {
            BluetoothGattCharacteristic ch = s.getCharacteristic(uuid16(shortUuid));
            if (ch != null) {
                return ch;
            }
        }
        return null;
    }

    /** Sends a notification of the characteristic with the given value. */
    public void notify(int shortUuid, byte[] value) {
        BluetoothGattCharacteristic ch = characteristic(shortUuid);
        ch.setValue(value);
        callback().onCharacteristicChanged(getGatt(), ch);
    }

    BluetoothGattCallback callback() {
        return shadowOf(getGatt()).getGattCallback();
    }
}
