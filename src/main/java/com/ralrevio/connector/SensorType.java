/*
 * Sensor kinds; HardwareConnector takes them in some overloads without reading them.
 */
package com.ralrevio.connector;

public enum SensorType {

    BIKE_POWER,
    
    BIKE_SPEED_CADENCE,

    FOOTPOD,

    HEARTRATE,

    DISPLAY,
    
}
