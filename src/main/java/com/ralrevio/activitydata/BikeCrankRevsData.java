package com.ralrevio.activitydata;

import com.ralrevio.units.AngularVelocity;
import com.ralrevio.units.Duration;
import com.ralrevio.units.Timestamp;

/**
 * Holds individual data packets.
 *
 */
public class BikeCrankRevsData extends SensorData {
    /**
     * A running total over accumulatedCrankRevsPeriod. A long is used so a long ride does not
     * overflow it.
     */
    private final long accumulatedCrankRevs;
    private final Duration accumulatedCrankRevsPeriod;
    /**
     * The per-packet rev count, separate from the running total.
     */
    private final int crankRevs;
    private final AngularVelocity crankSpeed;
    /**
     * The sensor's own clock, distinct from the receive time kept in SensorData.
     */
    private final Timestamp deviceTime;

    /**
     * Parameter names differ from the fields: revs maps to crankRevs, revsSpeed to crankSpeed, and
     * accumulatedRevs to accumulatedCrankRevs.
     */
    public BikeCrankRevsData(Timestamp time, Timestamp deviceTime, int revs, AngularVelocity revsSpeed, long accumulatedRevs, Duration accumulatedRevsPeriod) {
        super(time);
        this.deviceTime = deviceTime;
        this.crankRevs = revs;
        this.crankSpeed = revsSpeed;
        this.accumulatedCrankRevs = accumulatedRevs;
        this.accumulatedCrankRevsPeriod = accumulatedRevsPeriod;
    }

    /**
     * Number of accumulated crank revs.
     */
    public long getAccumulatedCrankRevs() {
        return accumulatedCrankRevs;
    }

    /**
     * Time period over which the accumulated crank revs were counted.
     */
    public Duration getAccumulatedCrankRevsPeriod() {
        return accumulatedCrankRevsPeriod;
    }

    /**
     * Gets the current crank rev count.
     */
    public int getCrankRevs() {
        return crankRevs;
    }

    /**
     * Gets the current crank speed.
     */
    public AngularVelocity getCrankSpeed() {
        return crankSpeed;
    }

    /**
     * Get the time on the device at which the data was generated.
     */
    public Timestamp getDeviceTime() {
        return deviceTime;
    }

    /**
     * Labels use the m-prefixed names rather than the field names.
     */
    @Override
    public String toString() {
        return "Data [mAccumCrankRevs=" + accumulatedCrankRevs
                + ", mAccumCrankRevsPeriod=" + accumulatedCrankRevsPeriod
                + ", mCrankRevs=" + crankRevs
                + ", mCrankSpeed=" + crankSpeed
                + ", mDeviceTime=" + deviceTime
                + ", getTime()=" + getTime() + "]";
    }
}
