package com.ralrevio.c.f.txcp;

import com.ralrevio.activitydata.ActivityLap;

/**
 * A single set of HR and Cadence data.
 */
public class Datum implements ActivityLap {

    /**
     * Only a set bit 0 in the datum flag byte marks a double tap.
     */
    private final long timeMs;
    private final int heartrateBpm;
    private final int cadenceRpm;
    private final boolean hasDoubleTap;
    
    /**
     * Validity is the double-tap flag itself.
     */
    @Override
    public boolean isValid() {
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
    
    /**
     * The end index returns the heart rate, and the start index returns the cadence.
     */
    @Override
    public int getEndIndex() {
        return heartrateBpm;
    }
    
    @Override
    public int getStartIndex() {
        return cadenceRpm;
    }

    @Override
    public String toString() {
        return "Datum [timeMs=" + timeMs + ", heartrateBpm=" + heartrateBpm + ", cadenceRpm=" + cadenceRpm
                + ", hasDoubleTap=" + hasDoubleTap + "]";
    }

}
