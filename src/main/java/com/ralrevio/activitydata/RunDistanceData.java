/*
 * Immutable sensor reading of the distance covered so far and the period over which it was
 * accumulated, stamped with the timestamp handed to SensorData.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Distance;
import com.ralrevio.units.Duration;
import com.ralrevio.units.Timestamp;

/**
 * Data associated with the Running Distance service.
 */
public class RunDistanceData extends SensorData {

    private final Distance accumulatedDistance;

    /**
     * The span over which accumulatedDistance was summed, kept apart from the timestamp of the
     * reading.
     */
    private final Duration accumulationPeriod;

    public RunDistanceData(Timestamp time, Distance accumulatedDistance, Duration accumulationPeriod) {
        super(time);
        this.accumulatedDistance = accumulatedDistance;
        this.accumulationPeriod = accumulationPeriod;
    }

    public Distance getAccumulatedDistance() {
        return accumulatedDistance;
    }

    public Duration getAccumulationPeriod() {
        return accumulationPeriod;
    }

    @Override
    public String toString() {
        // Includes the inherited getTime(), unlike several sibling data classes whose toString
        // leaves the timestamp out.
        return "RunDistance.Data [accumulatedDistance=" + accumulatedDistance + ", accumulationPeriod="
                + accumulationPeriod + ", getTime()=" + getTime() + "]";
    }

}
