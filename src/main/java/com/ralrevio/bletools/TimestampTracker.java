/*
 * Turns a device's 16-bit wrapping tick counter, paired with each message's arrival time, into a
 * continuous millisecond timeline. The first message, or one arriving more than rolloverThreshold
 * milliseconds after the previous one, re-anchors the timeline to its arrival time. Otherwise the
 * wrapped counter delta is added to a running tick total, which is converted to milliseconds from
 * that anchor. Calls must come in arrival order, since each update depends on the previous counter
 * and arrival time.
 */
package com.ralrevio.bletools;

import com.ralrevio.logging.Logger;

public class TimestampTracker {

    /**
     * Zero means no message has been seen yet. An arrival time of 0 would leave it at zero, so the
     * next call would also count as the first.
     */
    private long firstTimeMs;
    private long currentTimeMs;
    private long deltaMs;
    
    private long elapsedTicks = 0;
    private long baseMs = 0;
    private int lastCounter;
    private long lastTimeMs;
    private long overflowCount;
    private boolean rolledOver;
    
    private final int rolloverThreshold;
    private final int ticksPerSecond;
    
    private final Logger LOG;
    
    public TimestampTracker(int rolloverThreshold, int ticksPerSecond, String name) {
        currentTimeMs = 0;
        lastCounter = 0;
        lastTimeMs = 0;
        overflowCount = 0;
        // Starts true so that isRollover reports a reset before any update.
        rolledOver = true;
        
        this.rolloverThreshold = rolloverThreshold;
        this.ticksPerSecond = ticksPerSecond;
        LOG = new Logger("WFTimestamp3 " + name);
    }
    
    public long getCurrentTimeMs() {
        return currentTimeMs;
    }
    
    /**
     * Get the elapsed time since the first message was received (time in msec).
     */
    public long getElapsedSinceFirst() {
        return currentTimeMs - firstTimeMs;
    }
    
    /**
     * Get the counter ticks accumulated since the last rollover.
     */
    public long getElapsedTicks() {
        return elapsedTicks;
    }
    
    public boolean isRollover() {
        return this.rolledOver;
    }
    
    public boolean updateTimestamp(int counter, long tickTimeMs) {
        LOG.verbose("updateTimestamp", counter, tickTimeMs);
        
        long delta = tickTimeMs - lastTimeMs;
        boolean firstMesg = firstTimeMs == 0;
        boolean rolloverThresholdExceeded = delta > rolloverThreshold;
        
        if (firstMesg || rolloverThresholdExceeded) {
            LOG.verbose("Rollover detected");
            
            baseMs = tickTimeMs;
            currentTimeMs = tickTimeMs;
            
            elapsedTicks = 0;
            // Resetting lastCounter only affects counterChanged below: after a rollover it is true
            // for any nonzero counter.
            lastCounter = 0;
            
            rolledOver = true;
            overflowCount++;
            if (firstMesg) {
                firstTimeMs = tickTimeMs;
            }
        } else {
            // Masking to 16 bits handles counter wrap: a last counter of 65530 followed by 4 gives
            // (4 − 65530) & 0xFFFF = 10 ticks.
            int deltaCounter = (counter - lastCounter) & 0x000000ffff;
            
            elapsedTicks += deltaCounter;
            // Converting the whole tick total, rather than adding up rounded per-message steps,
            // keeps rounding error from building up; at 1024 ticks per second, 1024 ticks are 1000
            // ms.
            long msecTicks = Math.round(elapsedTicks * 1000.0 / ticksPerSecond);
            long newTime = baseMs + msecTicks;
            // Set only on this branch, so after a rollover getDeltaMs still returns the previous
            // step's value.
            deltaMs = newTime - currentTimeMs;

            currentTimeMs = newTime;
            rolledOver = false;
        }
        
        boolean counterChanged = counter != lastCounter;
        
        lastTimeMs = tickTimeMs;
        lastCounter = counter;
        
        LOG.verbose("updateTimestamp", counterChanged, tickTimeMs - currentTimeMs);
        
        return counterChanged;
    }
    
    /**
     * Variant of updateTimestamp that also treats it as a rollover when more
     * time has passed since the last message than the counter delta accounts
     * for (with a 3 msec tolerance).
     */
    public boolean updateTimestampSpecial(int counter, long tickTimeMs) {
        LOG.verbose("updateTimestampMurraySpecialEdition", counter, tickTimeMs);
        
        long deltaTickTimeMs = tickTimeMs - lastTimeMs;
        long deltaCounter = (counter - lastCounter) & 0x000000ffff;
        // At 1024 ticks per second, a 512-tick delta predicts 500 ms, or 503 with the tolerance.
        // If 600 ms actually passed between arrivals, 503 < 600, so a rollover is declared.
        long calculateedDeltaTimeSinceLastRecordMs = Math.round(deltaCounter * 1000.0 / ticksPerSecond); 
        calculateedDeltaTimeSinceLastRecordMs += 3; // add 3msec tolerance 
        
        boolean rolloverThresholdExceeded = deltaTickTimeMs > rolloverThreshold;
        boolean firstMesg = firstTimeMs == 0;
        boolean rolloverDetected = firstMesg || rolloverThresholdExceeded || calculateedDeltaTimeSinceLastRecordMs < deltaTickTimeMs;
        
        if (rolloverDetected) {
            LOG.verbose("Rollover detected");
            
            elapsedTicks = 0;
            baseMs = tickTimeMs;
            currentTimeMs = tickTimeMs;
            lastCounter = 0;
            rolledOver = true;
            overflowCount++;
            if (firstMesg) {
                firstTimeMs = tickTimeMs;
            }
        } else {
            elapsedTicks += deltaCounter;
            long msecTicks = Math.round(elapsedTicks * 1000.0 / ticksPerSecond);
            long newTime = baseMs + msecTicks;
            deltaMs = newTime - currentTimeMs;
            
            currentTimeMs = newTime;
            rolledOver = false;
        }
        
        boolean counterChanged = counter != lastCounter;
        
        lastTimeMs = tickTimeMs;
        lastCounter = counter;
        
        LOG.verbose("updateTimestampMurraySpecialEdition", counterChanged, tickTimeMs - currentTimeMs);
        
        return counterChanged;
    }
    
    public long getDeltaMs() {
        return deltaMs;
    }
    
    public int getCounter() {
        return lastCounter;
    }
    
    @Override
    public String toString() {
        return "WFTimestamp3 [currentDeviceTimeMs=" + currentTimeMs + ", overflowCount=" + overflowCount + "]";
    }
}
