/*
 * Immutable torque packet holding the accumulated torque, the period it was accumulated over, and
 * whether it was measured at the crank or the wheel, stamped with the time given to the base
 * class.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Duration;
import com.ralrevio.units.Timestamp;
import com.ralrevio.units.Torque;

/**
 * Holds individual data packets.
 *
 */
public class BikeTorqueData extends SensorData {
    private final Torque accumulatedTorque;
    private final TorqueSource accumulatedTorqueSource;
    private final Duration accumulationPeriod;

    /**
     * The constructor takes the period before the torque source, so check argument order when
     * calling it.
     */
    public BikeTorqueData(Timestamp time, Torque accumulatedTorque, Duration accumulatedTorquePeriod, TorqueSource accumulatedTorqueSource) {
        super(time);
        this.accumulatedTorque = accumulatedTorque;
        this.accumulatedTorqueSource = accumulatedTorqueSource;
        this.accumulationPeriod = accumulatedTorquePeriod;
    }

    /**
     * Accumulated torque.
     */
    public Torque getAccumulatedTorque(){
        return accumulatedTorque;
    }

    /**
     * Period over which the torque was accumulated.
     */
    public Duration getAccumulationPeriod(){
        return accumulationPeriod;
    }

    /**
     * Tells if the torque is at the wheel or the crank.
     */
    public TorqueSource getAccumulatedTorqueSource() {
        return accumulatedTorqueSource;
    }

    @Override
    public String toString() {
        return "Data [accumulatedTorque=" + accumulatedTorque
                + ", accumulatedTorqueSource=" + accumulatedTorqueSource
                + "]";
    }
}
