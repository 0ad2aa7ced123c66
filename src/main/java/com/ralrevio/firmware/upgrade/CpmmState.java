/*
 * Holds the latest reading of each CPMM kind, plus the crank counter, for CpmmHelper; every field
 * starts null and is only replaced, never cleared, by the helper code.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.BikePedalPowerBalanceData;
import com.ralrevio.activitydata.BikePedalPowerContributionData;
import com.ralrevio.activitydata.BikePowerData;
import com.ralrevio.activitydata.BikeTorqueData;
import com.ralrevio.activitydata.DeadSpotData;
import com.ralrevio.activitydata.EnergyData;
import com.ralrevio.activitydata.ExtremesData;

class CpmmState {
    BikePowerData power;
    BikeTorqueData torque;

    // cpmm
    CrankCounter crankCounter;
    EnergyData energy;

    DeadSpotData deadSpotAngles;
    ExtremesData extremeMagnitudes;
    BikePedalPowerBalanceData pedalPowerBalance;
    BikePedalPowerContributionData pedalPowerContribution;
}
