/*
 * Builds the concrete device for a set of connection params, choosing BtleDevice, AntDevice or
 * SimDevice from the params' network type and casting the params to the matching subclass.
 */
package com.ralrevio.network.device;

import android.content.Context;

import com.ralrevio.connector.NetworkType;
import com.ralrevio.connection.params.AntConnectionParams;
import com.ralrevio.connection.params.BtleConnectionParams;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.connection.params.SimConnectionParams;
import com.ralrevio.network.device.ant.AntDevice;
import com.ralrevio.ble.gatt.BtleDevice;
import com.ralrevio.ble.sim.SimDevice;

public abstract class SensorDeviceFactory {
        public static BaseDevice create(
                Context context,
                ConnectionParams params,
                DeviceEventListener listener) {

            BaseDevice device;

            NetworkType type = params.getNetworkType();

            if (type == NetworkType.BTLE) {
                // The cast trusts getNetworkType; params whose class does not match their reported
                // type throw ClassCastException.
                BtleConnectionParams p = (BtleConnectionParams) params;

                device = new BtleDevice(context, p, listener);
            }
            else if (type == NetworkType.ANT) {
                AntConnectionParams p = (AntConnectionParams) params;
                device = new AntDevice(context, p, listener);
            }
            else if (type == NetworkType.SIM) {
                SimConnectionParams p = (SimConnectionParams) params;
                device = new SimDevice(context, p, listener);
            } else {
                // An unknown network type throws AssertionError; a null type fails all three
                // comparisons and throws NullPointerException at type.toString().
                throw new AssertionError("Unexpected NetworkType "
                        + type.toString());
            }

               return device;
        }

}
