/*
 * Immutable sensor reading of running speed. It holds the current speed, the average speed, the
 * distance accumulated so far and the time over which it was accumulated, stamped with the
 * timestamp handed to SensorData.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Distance;
import com.ralrevio.units.Duration;
import com.ralrevio.units.Speed;
import com.ralrevio.units.Timestamp;

/**
 * Data associated with the Running Speed service.
 */
public class RunSpeedData extends SensorData {

    private final Speed speed;
    
    /**
     * The average, kept next to the current speed and of the same Speed type.
     */
    private final Speed avgSpeed;

    private final Distance accumulatedDistance;

    private final Duration accumulationTime;

    /**
     * The current speed comes before the average; since both are Speed, swapping them still
     * compiles.
     */
    public RunSpeedData(Timestamp time, Speed speed, Speed avgSpeed, Distance accumulatedDistance, Duration accumulationTime) {
        super(time);
        this.speed = speed;
        this.avgSpeed = avgSpeed;
        this.accumulatedDistance = accumulatedDistance;
        this.accumulationTime = accumulationTime;
    }

    public Speed getSpeed() {
        return speed;
    }

    public Distance getAccumulatedDistance() {
        return accumulatedDistance;
    }

    public Duration getAccumulationTime() {
        return accumulationTime;
    }
    
    public Speed getAvgSpeed() {
		return avgSpeed;
	}

    /**
     * Lists all four values and then the inherited getTime().
     */
    @Override
    public String toString() {
        return "Data [speed=" + speed + ", avgSpeed=" + avgSpeed + ", accumulatedDistance="
                + accumulatedDistance + ", accumulationTime=" + accumulationTime + ", getTime()=" + getTime()
                + "]";
    }

}
