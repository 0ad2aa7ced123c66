/*
 * Connection parameters fixed to the ANT network type for a given sensor type. Its overrides
 * return an empty capability list, zero signal strength, and null for name, serialization,
 * manufacturer and device id.
 */
package com.ralrevio.connection.params;

import com.ralrevio.connector.NetworkType;
import com.ralrevio.connector.SensorType;

import java.util.ArrayList;
import java.util.Collection;

public class AntConnectionParams extends ConnectionParams {

    @Override
    public Collection<com.ralrevio.activitydata.SensorType> getCapabilities() {
        // A new empty list on each call.
        return new ArrayList<>();
    }

    static ConnectionParams fromAntString(String str) {
        return null;
    }

    public AntConnectionParams(SensorType type) {
        super(NetworkType.ANT, type);
    }

    @Override
    public String getProductName() {
        return null;
    }

    @Override
    public String serialize() {
        return null;
    }

    @Override
    public String getManufacturer() {
        return null;
    }

    @Override
    public int getRssi() {
        return 0;
    }

    @Override
    public String getDeviceId() {
        return null;
    }

}
