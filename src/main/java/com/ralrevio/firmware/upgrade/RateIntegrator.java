/*
 * Estimates total events from timed rate samples by trapezoidal integration, and derives the
 * average rate over the covered span. Rates enter and leave in the unit of the RateType, and are
 * held internally as events per millisecond. The constructor supplies the first sample, addSample
 * extends the sum, and reset restarts it from the last sample.
 */
package com.ralrevio.firmware.upgrade;

/**
 * Integrates a sequence of samples. 
 * <ul>
 * <li>(1) HRM use per-minute 
 * </ul>
 */
public class RateIntegrator {

    private final RateType rateType;
    private double lastEventsPerMs;
    private double accumulatedEvents;
    private long samples;
    private long lastTimeMs;
    private long firstTimeMs;
    private long avgMsPerSample;
    private double lastRate;

    /**
     * The first sample counts toward samples but adds no events, since there is no interval yet.
     */
    public RateIntegrator(RateType rateType, double rate, long timeMs) {
        this.rateType = rateType;
        this.lastRate = rate;
        this.lastEventsPerMs = toEventsPerMs(rateType, rate);
        this.lastTimeMs = timeMs;
        this.firstTimeMs = lastTimeMs;
        samples++;
    }
    
    private static double toEventsPerMs(RateType rateType, double rate) {
        double lastEventsPerMs;
        switch (rateType) {
            case PER_MINUTE:
                // Example: 60 per minute is 60 / 60000 = 0.001 events per ms.
                lastEventsPerMs = (rate / (60*1000));
                break;
            case PER_SECOND:
                lastEventsPerMs = (rate / (1000));
                break;
            default:
                throw new AssertionError("Unexpected enum constant " + rateType);
        }
        return lastEventsPerMs;
    }

    public void addSample(double rate, long timeMs) {
        long deltaMs = timeMs - lastTimeMs;
        double eventsPerMs = toEventsPerMs(rateType, rate);
        // Trapezoid area over the interval, which is deltaMs times the mean of the old and new
        // rates. Example: 60 then 120 per minute over 1000 ms adds 1000 * 0.0015 = 1.5 events.
        accumulatedEvents += ((lastEventsPerMs * deltaMs) + (0.5 * deltaMs * (eventsPerMs - lastEventsPerMs)));
        lastEventsPerMs = eventsPerMs;
        samples++;
        lastRate = rate;
        lastTimeMs = timeMs;
        // Integer division; with samples at 0 and 1000 ms this gives 1000 / 2 = 500.
        avgMsPerSample = (lastTimeMs - firstTimeMs) / samples;
    }
    
    public long getElapsedMs() {
        return (lastTimeMs - firstTimeMs);
    }

    public long getAvgMsPerSample() {
        return avgMsPerSample;
    }

    public double getAccumulatedEvents() {
        return accumulatedEvents;
    }
    
    public double getAverageRate() {
        double rate;
        // This branch also covers the state right after reset, when the span is zero.
        if (accumulatedEvents == 0) {
            // only one sample so cannot integrate
            rate = lastRate;
        } else {
            // Example: 1.5 events over 1000 ms is 0.0015 per ms, which is 90 per minute.
            double eventsPerMs = (accumulatedEvents / (lastTimeMs - firstTimeMs));
            switch (rateType) {
                case PER_MINUTE:
                    rate = (eventsPerMs * 1000 * 60);
                    break;
                case PER_SECOND:
                    rate = (eventsPerMs * 1000);
                    break;
                default:
                    throw new AssertionError("Unexpected enum constant " + rateType);
            }
        }
        return rate;
    }
    
    public RateType getRateType() {
        return rateType;
    }
    
    public double getLastRate() {
        return lastRate;
    }

    public void reset() {
        // The last sample becomes the new start, so elapsed time and events count again from there
        // while lastRate is kept.
        firstTimeMs = lastTimeMs;
        lastEventsPerMs = toEventsPerMs(rateType, lastRate);
        accumulatedEvents = 0;
        samples = 1;
        avgMsPerSample = 0L;
    }

    @Override
    public String toString() {
        return "Integrator [rateType=" + rateType + ", lastEventsPerMs=" + lastEventsPerMs
                + ", accumulatedEvents=" + accumulatedEvents + ", samples=" + samples
                + ", lastTimeMs=" + lastTimeMs + ", firstTimeMs=" + firstTimeMs
                + ", avgMsPerSample=" + avgMsPerSample + ", lastRate=" + lastRate
                + ", getAvgRate()=" + getAverageRate() + "]";
    }

}
