/*
 * Immutable sensor reading of running dynamics. It holds a motion count, a step rate, a motion
 * power value for each of three axes, the average ground contact time and the average vertical
 * oscillation. It carries two times: the timestamp handed to SensorData and a separate device
 * time.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Distance;
import com.ralrevio.units.Duration;
import com.ralrevio.units.Rate;
import com.ralrevio.units.Timestamp;

public class RunDynamicsData extends SensorData {

    /**
     * Kept apart from the timestamp passed to super, so the reading holds two clocks that callers
     * must not mix up.
     */
    private final Timestamp deviceTime;

    /**
     * Stored as a long, while ActivitySummary.getMotionCount returns an int.
     */
    private final long motionCount;

    private final Rate stepRate;

    /**
     * X, Y and Z are plain doubles with no unit type, so the constructor cannot catch a mix-up
     * between the axes.
     */
    private final double motionPowerX;

    private final double motionPowerY;

    private final double motionPowerZ;

    private final Duration avgGroundContactTime;

    private final Distance avgVerticalOscillation;

    /**
     * The order is timestamp, device time, count, step rate, the X, Y and Z powers, ground contact
     * time, then vertical oscillation; the three doubles in the middle must stay in X, Y, Z order.
     */
    public RunDynamicsData(Timestamp timestamp,
            Timestamp deviceTime,
            long motionCount,
            Rate stepRate,
            double motionPowerX,
            double motionPowerY,
            double motionPowerZ,
            Duration avgGroundContactTime,
            Distance avgVerticalOscillation) {
        super(timestamp);
        this.deviceTime = deviceTime;
        this.motionCount = motionCount;
        this.stepRate = stepRate;
        this.motionPowerX = motionPowerX;
        this.motionPowerY = motionPowerY;
        this.motionPowerZ = motionPowerZ;
        this.avgGroundContactTime = avgGroundContactTime;
        this.avgVerticalOscillation = avgVerticalOscillation;
    }

    public Duration getAvgGroundContactTime() {
        return avgGroundContactTime;
    }

    public Distance getAvgVerticalOscillation() {
        return avgVerticalOscillation;
    }

    public long getMotionCount() {
        return motionCount;
    }

    public Timestamp getDeviceTime() {
        return deviceTime;
    }

    public double getMotionPowerX() {
        return motionPowerX;
    }

    public double getMotionPowerY() {
        return motionPowerY;
    }

    public double getMotionPowerZ() {
        return motionPowerZ;
    }

    public Rate getStepRate() {
        return stepRate;
    }

    /**
     * Labels each value with an m prefix that the field names lack, and leaves out the SensorData
     * timestamp.
     */
    @Override
    public String toString() {
        return "Data [mAvgGroundContactTime=" + avgGroundContactTime + ", mAvgVerticalOscillation="
                + avgVerticalOscillation + ", mDeviceTime=" + deviceTime + ", mMotionCount=" + motionCount
                + ", mMotionPowerX=" + motionPowerX + ", mMotionPowerY=" + motionPowerY + ", mMotionPowerZ="
                + motionPowerZ + ", mStepRate=" + stepRate + "]";
    }

}
