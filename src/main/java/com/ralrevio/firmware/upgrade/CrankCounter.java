/*
 * Tracks a raw counter that wraps, adding each masked step to a running total. It separately keeps
 * a base value and a current value supplied by the caller. The helpers here pass packet timestamps
 * as those values, so getDelta reads as time since construction or since the last reset.
 */
package com.ralrevio.firmware.upgrade;

import java.util.Arrays;
import java.util.Collection;

/**
 * Accumulator for counters that roll over at 8, 16 or 24 bits; a rollover of -1 applies no masking.
 */
public class CrankCounter {
    
    private static final Collection<Long> VALID_ROLLOVERS = 
            Arrays.asList(new Long[] { 0xFFL, 0xFFFFL, 0xFFFFFFL, -1L });
    
    private long total;
    private long baseValue;
    private long currentValue;
    private long lastValue;
    private long lastDelta;
    
    private final long rollover;

    /**
     * A start value of -1 is the only negative one accepted and means zero; with rollover -1, no
     * upper limit on the start value is checked.
     */
    public CrankCounter(long initValue, long baseValue, long rollover) {
        if (initValue == -1L) {
            initValue = 0L;
        } else if (initValue < 0L) {
            throw new IllegalArgumentException("CodedValueAccumulator initValue cannot be negative " + initValue);
        }
        
        if (!VALID_ROLLOVERS.contains(rollover)) {
            throw new IllegalArgumentException("CodedValueAccumulator illegal rollover  " + rollover);
        }
        
        if (rollover != -1L) {
            if (initValue > rollover) {
                throw new IllegalArgumentException("CodedValueAccumulator initValue already greater than rollover " +
                        initValue + " " + rollover);
            }
        }
        
        this.total = 0L;
        this.lastValue = initValue;
        this.baseValue = baseValue;
        this.currentValue = baseValue;
        this.rollover = rollover;
    }

    public long getTotal() {
        return total;
    }
    
    public long getDelta() {
        return currentValue - baseValue;
    }
    
    public long getBase() {
        return baseValue;
    }
    
    public long getCurrent() {
        return currentValue;
    }
    
    public long getLast() {
        return lastValue;
    }
    
    public boolean update(long value, long current) {
        // Masking turns a wrapped step positive: with 0xFFFF, a last value of 65530 and a new
        // value of 4 give 10. With -1 the raw difference is kept, so a falling value lowers the
        // total.
        lastDelta = ((value - lastValue) & rollover);
        total += lastDelta;
        lastValue = value;
        currentValue = current;
        return lastDelta != 0L;
    }
    
    public void reset() {
        total = 0L;
        // Total restarts at zero and the base moves to the current value, so getDelta is 0 until
        // the next update; lastValue is kept, so the next step counts from the last raw reading.
        baseValue = currentValue;
    }

    public long getLastDelta() {
        return lastDelta;
    }

}
