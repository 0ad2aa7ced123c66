package com.ralrevio.firmware.upgrade;

import com.ralrevio.units.Speed;
import com.ralrevio.bletools.MovingAverage;

/**
 * Store samples for each 1KPH speed bucket.
 */
class SampleBucket {
    /**
     * Holds up to the last 50 speed differences for this bucket.
     */
    final MovingAverage samples = new MovingAverage(50);
    final int crankLength;
    final double scale;

    SampleBucket(int crankLength) {
        this.crankLength = crankLength;
        // The bucket index is converted as if it were km/h into m/s, for example 36 gives 10.0.
        this.scale = Speed.kilometersPerHourToMetersPerSecond(crankLength);
    }

    /**
     * Store an additional sample in the bucket
     */
    void addSample(double sample) {
        samples.add(sample);
    }

    /**
     * Trimmed average of the stored samples
     */
    Double getAverage() {
        // The arguments 20, 5 and 5 are passed straight to MovingAverage.trimmedAverage.
        return samples.trimmedAverage(20, 5, 5);
    }
}
