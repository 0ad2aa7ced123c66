/*
 * Mutable crank and wheel tracking state for PacketHelper, which locks on the instance; a null
 * accumulator or timer means that side has no sample yet.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.BikeCrankRevsData;
import com.ralrevio.activitydata.WheelSpeedData;
import com.ralrevio.bletools.TimestampTracker;

class CrankWheelRevsState {
    
    CrankCounter crankAccumulator;
    TimestampTracker crankTimer;
    BikeCrankRevsData crankData;
    int crankCadence;
    
    CrankCounter wheelAccumulator;
    TimestampTracker wheelTimer;
    WheelSpeedData wheelData;
    int wheelCadence;
    
}
