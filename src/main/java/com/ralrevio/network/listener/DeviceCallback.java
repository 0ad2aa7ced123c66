/*
 * Adds no members; it is SensorConnectionListener under another name.
 */
package com.ralrevio.network.listener;

import com.ralrevio.connection.SensorConnectionListener;

public interface DeviceCallback extends SensorConnectionListener{
}
