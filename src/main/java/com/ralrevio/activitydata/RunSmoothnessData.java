/*
 * Immutable sensor reading that pairs a smoothness value with an int color, stamped with the
 * timestamp handed to SensorData.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Timestamp;

public class RunSmoothnessData extends SensorData {

    private final double smoothness;

    /**
     * Kept as a raw int, and nothing in this class interprets it.
     */
    private final int color;

    public RunSmoothnessData(Timestamp time, double smoothness, int color) {
        super(time);
        this.smoothness = smoothness;
        this.color = color;
    }

    public double getSmoothness() {
        return smoothness;
    }

    public int getColor() {
        return color;
    }

    @Override
    public String toString() {
        // Prints smoothness and color but not the timestamp.
        return "RunSmoothness.Data [smoothness=" + smoothness + ", color=" + color + "]";
    }

}
