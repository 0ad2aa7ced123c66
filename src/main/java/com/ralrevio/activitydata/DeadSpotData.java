/*
 * Immutable sensor reading that holds a top and a bottom dead spot angle along with the timestamp
 * handed to SensorData.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Angle;
import com.ralrevio.units.Timestamp;

public class DeadSpotData extends SensorData {

    private final Angle topDeadSpotAngle;

    private final Angle bottomDeadSpotAngle;

    /**
     * The top angle comes before the bottom angle, so a swapped call still compiles because both
     * parameters are Angle.
     */
    public DeadSpotData(Timestamp timestamp,
                        Angle topDeadSpotAngle,
                        Angle bottomDeadSpotAngle) {
        super(timestamp);
        this.topDeadSpotAngle = topDeadSpotAngle;
        this.bottomDeadSpotAngle = bottomDeadSpotAngle;
    }

    public Angle getTopDeadSpotAngle() {
        return topDeadSpotAngle;
    }

    public Angle getBottomDeadSpotAngle() {
        return bottomDeadSpotAngle;
    }

    @Override
    public String toString() {
        // Prints both angles and leaves out the timestamp.
        return "Data [topDeadSpotAngle=" + topDeadSpotAngle + ", bottomDeadSpotAngle=" + bottomDeadSpotAngle + "]";
    }

}
