/*
 * Collects pairs of reference (GPS) and measured speeds as per-km/h buckets of speed differences
 * and turns the sample count into a progress figure. reset clears the buckets and count, stores
 * new baseline coefficients and raises a revision number that getProgress also counts.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.units.Speed;
import com.ralrevio.activitydata.GpsSpeedProvider;
import com.ralrevio.bletools.CurveCoefficients;

import java.util.Map;
import java.util.TreeMap;

class CalibrationTracker {
    int revision = 0;
    final Map<Integer, SampleBucket> buckets = new TreeMap<>();

    final GpsSpeedProvider speedProvider;
    final boolean internal;

    CurveCoefficients baseline;
    int sampleCount = 0;
    Speed calibratedSpeed;
    Speed lastRefSpeed;
    Speed lastMeasuredSpeed;

    CurveCoefficients current;

    public CalibrationTracker(GpsSpeedProvider speedProvider, boolean internal) {
        this.speedProvider = speedProvider;
        this.internal = internal;
    }

    /**
     * Stores the speed difference in the bucket of the GPS speed rounded to km/h.
     */
    public void addSample(Speed gpsSpeed, Speed cpsSpeed) {
        // Rounds to the nearest km/h, so 23.6 km/h lands in bucket 24; the TreeMap keeps buckets
        // ordered by speed.
        int index = (int) Math.round(gpsSpeed.getKilometersPerHour());

        SampleBucket bucket = buckets.get(index);
        if (bucket == null) {
            bucket = new SampleBucket(index);
            buckets.put(index, bucket);
        }
        // The stored difference is measured minus reference in m/s, so a positive sample means the
        // sensor read faster than GPS.
        bucket.addSample(cpsSpeed.getMetersPerSecond() - gpsSpeed.getMetersPerSecond());
        sampleCount++;
        lastRefSpeed = gpsSpeed;
        lastMeasuredSpeed = cpsSpeed;
    }

    public void reset(CurveCoefficients coefficients) {
        sampleCount = 0;
        buckets.clear();
        baseline = coefficients;
        revision++;
    }

    public int getProgress() {
        // The sample share caps at 100 after 50 samples; with 30 samples and revision 1 it is 60,
        // then 60 * 50 / 100 + 50 = 80.
        int bucket = Math.min(100, sampleCount * 100 / 50);

        return bucket * 50 / 100 + revision * 50;
    }
}
