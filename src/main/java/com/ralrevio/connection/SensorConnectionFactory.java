/*
 * Builds a SensorConnection after checking that the params name one of three accepted network
 * types. Each accepted type leads to the same constructor call, and any other value, including
 * null, throws AssertionError.
 */
package com.ralrevio.connection;

import android.content.Context;

import com.ralrevio.connector.NetworkType;
import com.ralrevio.connection.params.ConnectionParams;

public class SensorConnectionFactory {

    public static SensorConnection create(Context context, ConnectionParams params,
                                          ConnectionCallbacks callbacks, SensorConnectionListener listener) {
        NetworkType networkType = params.getNetworkType();
        SensorConnection connection;
        if (networkType == NetworkType.BTLE) {
            connection = new SensorConnection(context, params, callbacks, listener);
        } else if (networkType == NetworkType.ANT) {
            connection = new SensorConnection(context, params, callbacks, listener);
        } else if (networkType == NetworkType.SIM) {
            connection = new SensorConnection(context, params, callbacks, listener);
        } else {
            // This fails before any device is created, so an unaccepted type never reaches
            // SensorDeviceFactory through the constructor.
            throw new AssertionError("Unexpected networkType " + networkType);
        }
        return connection;
    }
}
