/*
 * Immutable sample of heart rate and cadence at one point in time, the lap entry that TxcpActivity
 * decoding produces.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.activitydata.ActivityLap;

/**
 * A single set of HR and Cadence data.
 */
public class Datum implements ActivityLap {

    /**
     * Absolute time in milliseconds. TxcpActivity sets it to the session start plus one recording
     * interval for each earlier datum.
     */
    private final long timeMs;
    private final int heartrateBpm;
    private final int cadenceRpm;
    /**
     * Taken from bit 0 of the datum's flags byte.
     */
    private final boolean hasDoubleTap;
    
    @Override
    public boolean hasDoubleTap() {
        return hasDoubleTap;
    }

    public Datum(long timeMs, int heartrateBpm, int cadenceRpm, boolean hasDoubleTap) {
        this.timeMs = timeMs;
        this.heartrateBpm = heartrateBpm;
        this.cadenceRpm = cadenceRpm;
        this.hasDoubleTap = hasDoubleTap;
    }

    @Override
    public long getTime() {
        return timeMs;
    }
    
    @Override
    public int getHeartrate() {
        return heartrateBpm;
    }
    
    @Override
    public int getCadence() {
        return cadenceRpm;
    }

    @Override
    public String toString() {
        return "Datum [timeMs=" + timeMs + ", heartrateBpm=" + heartrateBpm + ", cadenceRpm=" + cadenceRpm
                + ", hasDoubleTap=" + hasDoubleTap + "]";
    }

}
