/*
 * A BaseDevice for the ANT network whose overrides all return fixed values: null state, name,
 * model, address and battery info, zero RSSI, not connected, and a disconnect that does nothing.
 */
package com.ralrevio.network.device.ant;

import android.content.Context;

import com.ralrevio.core.battery.TimedBatteryInfo;
import com.ralrevio.activitydata.SensorFeature;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.connection.params.AntConnectionParams;
import com.ralrevio.network.device.BaseDevice;
import com.ralrevio.network.device.DeviceEventListener;
import com.ralrevio.connector.ConnectionState;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Overrides the helper-based lookups in BaseDevice. Helpers registered on this device are never
 * consulted for capabilities or providers.
 */
public class AntDevice extends BaseDevice
{

    public AntDevice(Context context, AntConnectionParams config, DeviceEventListener listener) {
        super(context, config, listener);
    }

    public Collection<SensorType> getCapabilities() {

        // A new mutable empty list on each call, so callers may change it without affecting later
        // calls.
        return new ArrayList<SensorType>();
    }

    public SensorFeature findProvider(SensorType type) {
        return null;
    }

    public ConnectionState getState() {
        // Returns null rather than a ConnectionState, so callers that switch on the state must
        // check for null first.
        return null;
    }

    public int getRssi() {
        return 0;
    }

    public boolean isConnected() {
        // Always false, consistent with the null state, whatever has happened to the device.
        return false;
    }

    public void disconnect() {
    }

    public String getName() {
        return null;
    }

    public String getModel() {
        return null;
    }

    public String getAddress() {
        return null;
    }

    @Override
    public TimedBatteryInfo getBatteryInfo() {
        return null;
    }
}
