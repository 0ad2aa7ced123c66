/*
 * Packet carrying one instantaneous power reading with its timestamp. The pedal balance and
 * contribution packets extend it and read the power back through the getter.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Power;
import com.ralrevio.units.Timestamp;

/**
 * Holds individual data packets.
 *
 */
public class BikePowerData extends SensorData {
    private final Power instantaneousPower;

    public BikePowerData(Timestamp time, Power instantaneousPower) {
        super(time);
        this.instantaneousPower = instantaneousPower;
    }

    /**
     * Gets the current instantaneous power.
     */
    public Power getInstantaneousPower() {
        return instantaneousPower;
    }

    @Override
    public String toString() {
        return
                "BikePower.Data [instantaneousPower=" + instantaneousPower
                + ", getTime()=" + getTime() + "]";
    }
}
