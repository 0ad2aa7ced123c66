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
import android.os.Handler;
import android.os.Looper;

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

    /** The properties of a measurement, a value that is read, a control point (its answers notified or indicated) and the DFU image packet. */
    public static final int NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY, READ = BluetoothGattCharacteristic.PROPERTY_READ,
            WRITE_NOTIFY = BluetoothGattCharacteristic.PROPERTY_WRITE | NOTIFY,
            WRITE_INDICATE = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE,
            WRITE_NO_RESPONSE = BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;

    /**
     * Adds characteristics with the given properties to the service, which is added first if it is
     * new. A readable one must be given its value: a read of a value never set is never answered.
     */
    public SensorStandIn addService(int service, int properties, int... characteristics) {
        BluetoothGattService s = null;
        for (BluetoothGattService known : services) {
            s = known.getUuid().equals(uuid16(service)) ? known : s;
        }
        if (s == null) {
            s = new BluetoothGattService(uuid16(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            services.add(s);
        }
        for (int c : characteristics) {
            BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid16(c), properties,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            if ((properties & (NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                ch.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            }
            s.addCharacteristic(ch);
        }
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
        if (!(callback() instanceof WriteRelay)) {
            // Callbacks the relay does not override, such as onMtuChanged, reach
            // BluetoothGattCallback's empty defaults instead of the app's callback.
            shadowOf(gatt).setGattCallback(new WriteRelay(this, callback()));
        }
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
        // The status here is GATT_SUCCESS, while Android usually reports a link lost out of range
        // with status 8, the connection timeout.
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
        // This is delivered even if the app never enabled notifications through the 0x2902
        // descriptor, unlike a real peripheral, which notifies only after that write.
        callback().onCharacteristicChanged(getGatt(), ch);
    }

    /** Sends the notification a moment later, as the sensor's answer to a write. */
    protected void reply(final int shortUuid, final byte... value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                SensorStandIn.this.notify(shortUuid, value);
            }
        });
    }

    /** The app wrote the characteristic; a sensor with a control point answers here. */
    protected void onWrite(int shortUuid, byte[] value) {
    }

    BluetoothGattCallback callback() {
        return shadowOf(getGatt()).getGattCallback();
    }

    /** The app's GATT callback, with each write the app makes also handed to the sensor. */
    static class WriteRelay extends BluetoothGattCallback {

        final SensorStandIn sensor;
        final BluetoothGattCallback app;

        WriteRelay(SensorStandIn sensor, BluetoothGattCallback app) {
            this.sensor = sensor;
            this.app = app;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic ch, int status) {
            byte[] value = ch.getValue().clone();
            app.onCharacteristicWrite(gatt, ch, status);
            sensor.onWrite(Integer.parseInt(ch.getUuid().toString().substring(4, 8), 16), value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch) {
            app.onCharacteristicChanged(gatt, ch);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic ch, int status) {
            app.onCharacteristicRead(gatt, ch, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int state) {
            app.onConnectionStateChange(gatt, status, state);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            app.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }
    }
}
