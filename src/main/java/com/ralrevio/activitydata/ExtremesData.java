/*
 * Immutable sensor reading that holds a maximum and a minimum magnitude for each of angle, force
 * and torque, stamped with the timestamp handed to SensorData. Each pair is set once in the
 * constructor and read back through its own getter.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Angle;
import com.ralrevio.units.Force;
import com.ralrevio.units.Timestamp;
import com.ralrevio.units.Torque;

public class ExtremesData extends SensorData {

    /**
     * The angle maximum, paired with the angle minimum in the next field.
     */
    private final Angle extremeAngleMagnitudeMax;

    private final Angle extremeAngleMagnitudeMin;

    /**
     * The force pair uses the Force unit type, so it cannot be mixed up with the angle or torque
     * pair at compile time.
     */
    private final Force extremeForceMagnitudeMax;

    private final Force extremeForceMagnitudeMin;

    private final Torque extremeTorqueMagnitudeMax;

    private final Torque extremeTorqueMagnitudeMin;

    /**
     * The arguments come in pairs, angle then force then torque, with the maximum before the
     * minimum in each pair; passing a pair's two values in reverse order still compiles because
     * they share a type.
     */
    public ExtremesData(Timestamp timestamp, Angle extremeAngleMagnitudeMax,
            Angle extremeAngleMagnitudeMin, Force extremeForceMagnitudeMax, Force extremeForceMagnitudeMin,
            Torque extremeTorqueMagnitudeMax, Torque extremeTorqueMagnitudeMin) {
        super(timestamp);

        this.extremeAngleMagnitudeMax = extremeAngleMagnitudeMax;
        this.extremeAngleMagnitudeMin = extremeAngleMagnitudeMin;
        this.extremeForceMagnitudeMax = extremeForceMagnitudeMax;
        this.extremeForceMagnitudeMin = extremeForceMagnitudeMin;
        this.extremeTorqueMagnitudeMax = extremeTorqueMagnitudeMax;
        this.extremeTorqueMagnitudeMin = extremeTorqueMagnitudeMin;
    }

    public Angle getExtremeAngleMagnitudeMax() {
        return extremeAngleMagnitudeMax;
    }

    public Angle getExtremeAngleMagnitudeMin() {
        return extremeAngleMagnitudeMin;
    }

    public Force getExtremeForceMagnitudeMax() {
        return extremeForceMagnitudeMax;
    }

    public Force getExtremeForceMagnitudeMin() {
        return extremeForceMagnitudeMin;
    }

    public Torque getExtremeTorqueMagnitudeMax() {
        return extremeTorqueMagnitudeMax;
    }

    public Torque getExtremeTorqueMagnitudeMin() {
        return extremeTorqueMagnitudeMin;
    }

    /**
     * Lists all six extremes in the constructor's order and leaves out the timestamp.
     */
    @Override
    public String toString() {
        return "Data [extremeAngleMagnitudeMax=" + extremeAngleMagnitudeMax + ", extremeAngleMagnitudeMin="
                + extremeAngleMagnitudeMin + ", extremeForceMagnitudeMax=" + extremeForceMagnitudeMax
                + ", extremeForceMagnitudeMin=" + extremeForceMagnitudeMin + ", extremeTorqueMagnitudeMax="
                + extremeTorqueMagnitudeMax + ", extremeTorqueMagnitudeMin=" + extremeTorqueMagnitudeMin + "]";
    }

}
