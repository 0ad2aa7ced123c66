package com.ralrevio.activitydata;

/**
 * Accelerometer axis readings, as reported in onTarget.
 */
public interface TrainerTarget {
    public int getZAxis();
    public int getYAxis();
    public int getXAxis();
}
