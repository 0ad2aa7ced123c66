/*
 * Immutable sensor reading that pairs the timestamp handed to SensorData with an accumulated
 * Energy value.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Energy;
import com.ralrevio.units.Timestamp;

/**
 * Data associated with the Energy service.
 */
public class EnergyData extends SensorData {

    private final Energy accumulatedEnergy;

    public EnergyData(Timestamp time, Energy accumulatedEnergy) {
        super(time);
        this.accumulatedEnergy = accumulatedEnergy;
    }

    public Energy getAccumulatedEnergy() {
        return accumulatedEnergy;
    }

    @Override
    public String toString() {
        // Prints only the energy and leaves out the timestamp.
        return "Data [accumulatedEnergy=" + accumulatedEnergy + "]";
    }

}
