/*
 * Immutable sensor reading of wheel rotation. It holds a revolution count, an angular wheel speed,
 * an accumulated revolution count and the period for that count, along with a device time that is
 * kept apart from the timestamp handed to SensorData.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.AngularVelocity;
import com.ralrevio.units.Duration;
import com.ralrevio.units.Timestamp;

public class WheelSpeedData extends SensorData {

    /**
     * A second clock, separate from the timestamp passed to super.
     */
    private final Timestamp deviceTime;

    private final long wheelRevs;

    private final AngularVelocity wheelSpeed;

    /**
     * Both revolution counts are longs, and the constructor does not check how they relate to each
     * other.
     */
    private final long accumWheelRevs;
    
    private final Duration accumWheelRevsPeriod;

    /**
     * The order is time, device time, revolutions, speed, accumulated revolutions, then period;
     * the two long counts can be swapped without a compile error.
     */
    public WheelSpeedData(Timestamp time, Timestamp deviceTime,
                          long wheelRevs, AngularVelocity wheelSpeed,
                          long accumWheelRevs, Duration accumWheelRevsPeriod) {
        super(time);
        this.deviceTime = deviceTime;
        this.wheelRevs = wheelRevs;
        this.wheelSpeed = wheelSpeed;
        this.accumWheelRevs = accumWheelRevs;
        this.accumWheelRevsPeriod = accumWheelRevsPeriod;
    }

    public long getAccumWheelRevs() {
        return accumWheelRevs;
    }

    public Duration getAccumWheelRevsPeriod() {
        return accumWheelRevsPeriod;
    }

    public Timestamp getDeviceTime() {
        return deviceTime;
    }

    public long getWheelRevs() {
        return wheelRevs;
    }

    public AngularVelocity getWheelSpeed() {
        return wheelSpeed;
    }

    /**
     * Labels each value with an m prefix and ends with the inherited getTime().
     */
    @Override
    public String toString() {
        return "Data [mAccumWheelRevs=" + accumWheelRevs + ", mAccumWheelRevsPeriod=" + accumWheelRevsPeriod
                + ", mDeviceTime=" + deviceTime + ", mWheelRevs=" + wheelRevs + ", mWheelSpeed=" + wheelSpeed
                + ", getTime()=" + getTime() + "]";
    }

}
