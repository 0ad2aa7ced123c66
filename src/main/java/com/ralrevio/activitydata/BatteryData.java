/*
 * Immutable sensor reading that pairs the timestamp handed to SensorData with a BatteryLevel.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Timestamp;

/**
 * Data associated with Battery level.
 */
public class BatteryData extends SensorData {

    private final BatteryLevel batteryLevel;
    
    public BatteryData(Timestamp time, BatteryLevel batteryLevel) {
        super(time);
        this.batteryLevel = batteryLevel;
    }

    public BatteryLevel getBatteryLevel() {
        return batteryLevel;
    }
    
    @Override
    public String toString() {
        // Prints only the level and leaves out the timestamp.
        return "Data [batteryLevel=" + batteryLevel + "]";
    }

}
