/*
 * Immutable sensor reading that pairs one stride length with the timestamp handed to SensorData.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Distance;
import com.ralrevio.units.Timestamp;

public class RunStrideLengthData extends SensorData {

    private final Distance strideLength;

    public RunStrideLengthData(Timestamp timestamp, Distance strideLength) {
        super(timestamp);
        this.strideLength = strideLength;
    }

    public Distance getStrideLength() {
        return strideLength;
    }

    @Override
    public String toString() {
        // Prints the stride length followed by the inherited getTime().
        return "Data [strideLength=" + strideLength + ", getTime()=" + getTime() + "]";
    }

}
