/*
 * Connection parameters for a Bluetooth LE device, identified by the device's address. serialize
 * writes network type, sensor type, name and address as JSON, and fromBtleString reads sensor
 * type, name and address back, rebuilding the BluetoothDevice through the default adapter. The
 * name and the latest signal strength with its timestamp live in a ConnectionParamsState, and
 * every access to it after construction holds that object's lock. Equality and hash code extend
 * the superclass's with the address, and capabilities come from CapabilityRegistry for the product
 * type.
 */
package com.ralrevio.connection.params;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ralrevio.logging.Logger;
import com.ralrevio.connector.NetworkType;
import com.ralrevio.connector.SensorType;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see ConnectionParams
 */
@SuppressWarnings("InnerClassMayBeStatic")
public class BtleConnectionParams extends ConnectionParams {

    private static final String TAG = "BTLEConnectionParams";
    private static final String DEVICE_NAME_KEY = "deviceName";
    private static final String BLUETOOTH_DEVICE_KEY = "bluetoothDevice";

    private static final Logger LOG = new Logger(TAG);

    /**
     * Returns null on any failure, all of which are caught below and logged: malformed JSON, a
     * missing address or sensorType key (getString throws JSONException), an address the adapter
     * rejects, or a sensor type name that is not an enum constant. The networkType key that
     * serialize writes is not read here.
     */
    static ConnectionParams fromBtleString(String serialized) {
        LOG.debug("fromStringBtle");
        BtleConnectionParams params = null;
        try {
            JSONObject json = new JSONObject(serialized);
            String addr = json.getString(BLUETOOTH_DEVICE_KEY);
            String type = json.getString("sensorType");
            if (addr != null && type != null) {
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(addr);
                SensorType sensorType = Enum.valueOf(SensorType.class, type);
                String name = null;
                // The name key is optional, and without it the name stays null, so getProductName
                // later falls back to the device's own name.
                if (json.has(DEVICE_NAME_KEY)) {
                    name = json.getString(DEVICE_NAME_KEY);
                } else {
                    LOG.warn("fromStringBtle deviceName not found, use null");
                }
                return new BtleConnectionParams(name, device, sensorType);
            } else {
                LOG.error("fromStringBtle: insufficient data in String");
            }
        } catch (Exception e) {
            LOG.error("fromStringBtle", e.getMessage());
            //noinspection CallToPrintStackTrace
            e.printStackTrace();
        }
        return params;
    }

    private final BluetoothDevice device;

    private final String address;

    /**
     * Starts with rssi 0 and rssiTime at construction, so getRssiAge before any setRssi measures
     * the time since these params were made.
     */
    private final ConnectionParamsState rssiInfo = new ConnectionParamsState();

    public BtleConnectionParams(String name, BluetoothDevice device, SensorType sensorType) {
        super(NetworkType.BTLE, sensorType);
        this.device = device;
        // A null device throws NullPointerException here, and a null address throws
        // AssertionError, so every constructed instance has a non-null address.
        this.address = this.device.getAddress();
        if (address == null) throw new AssertionError();
        rssiInfo.name = name;
    }

    public BtleConnectionParams(BluetoothDevice device, SensorType sensorType) {
        this(device.getName(), device, sensorType);
    }

    @Override
    public String serialize() {
        String serialized = null;
        try {
            JSONObject json = new JSONObject();
            json.put("networkType", getNetworkType().toString());
            json.put("sensorType", getSensorType().toString());
            // getProductName may look up the device's name and cache it, so serializing can fill
            // in the stored name.
            json.put(DEVICE_NAME_KEY, getProductName());
            json.put(BLUETOOTH_DEVICE_KEY, address);
            serialized = json.toString();
            LOG.verbose("serialize", serialized);
        } catch (JSONException e) {
            LOG.error("serialize", e.getMessage());
            //noinspection CallToPrintStackTrace
            e.printStackTrace();
        }
        return serialized;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    /**
     * Takes the lock on this object and then on rssiInfo, and getRssi and getRssiAge take the same
     * two locks in the same order. The timestamp lets getRssiAge report how old the reading is:
     * set at 1000 ms and read at 1750 ms gives 750.
     */
    public synchronized void setRssi(int rssi) {
        LOG.debug("setRssi", rssi);
        synchronized (rssiInfo) {
            rssiInfo.rssi = rssi;
            rssiInfo.rssiTime = System.currentTimeMillis();
        }
    }

    @Override
    public synchronized int getRssi() {
        synchronized (rssiInfo) {
            return rssiInfo.rssi;
        }
    }

    public synchronized long getRssiAge() {
        synchronized (rssiInfo) {
            return System.currentTimeMillis() - rssiInfo.rssiTime;
        }
    }

    ///////////////////////////////////////////////////////
    // OVERRIDES
    ///

    @Override
    public String getProductName() {
        String name;
        synchronized (rssiInfo) {
            name = rssiInfo.name;
        }
        // A null or empty stored name triggers a lookup on the BluetoothDevice. The result is
        // stored even if null, so a null result is looked up again on the next call.
        if (name == null || name.isEmpty()) {
            try {
                name = device.getName();
                synchronized (rssiInfo) {
                    rssiInfo.name = name;
                }
            } catch (Exception e) {
                LOG.error("getName", e.getMessage());
                //noinspection CallToPrintStackTrace
                e.printStackTrace();
                // The empty string is returned but not stored, so the next call retries the
                // lookup.
                name = "";
            }
        }
        return name;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Mixes the address into the superclass hash so that params equal by address also hash
        // alike.
        result = prime * result + ((address == null) ? 0 : address.hashCode());
        return result;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!super.equals(obj)) return false;
        // Exact class match, so a subclass instance with the same address is not equal.
        if (getClass() != obj.getClass()) return false;
        BtleConnectionParams other = (BtleConnectionParams) obj;
        if (address == null) {
            return other.address == null;
        }
        return address.equals(other.address);
    }

    @Override
    public String toString() {
        String S;
        try {
            // Reads name and address from the BluetoothDevice, not from the cached fields, and any
            // exception yields a fixed error string instead.
            S = "BTLEConnectionParams [name=" + device.getName() + ", addr=" + device.getAddress()
                    + "]";
        } catch (Exception e) {
            //noinspection CallToPrintStackTrace
            e.printStackTrace();
            S = "BTLEConnectionParams [error]";
        }
        return S;
    }

    ///////////////////////////////////////////////////////
    // SETTERS
    ///

    public void setName(String name) {
        synchronized (rssiInfo) {
            rssiInfo.name = name;
        }
    }

    @Override
    public String getManufacturer() {
        return null;
    }

    @Override
    public Collection<com.ralrevio.activitydata.SensorType> getCapabilities() {
        return CapabilityRegistry.getCapabilities(getProductType());
    }

    @Override
    public String getDeviceId() {
        // Prefixing the always non-null address gives one id per address for this network type.
        return "BTLE-" + address;
    }

}
