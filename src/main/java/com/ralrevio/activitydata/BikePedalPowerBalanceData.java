package com.ralrevio.activitydata;

import com.ralrevio.units.Power;
import com.ralrevio.units.Timestamp;

/**
 * Holds individual data packets.
 *
 */
public class BikePedalPowerBalanceData extends BikePowerData {
    /**
     * Share of instantaneous power from the left pedal, 0 to 100. The right share is derived as
     * 100 minus this, so only one side is stored.
     */
    private final float pedalPowerBalancePercent;
    
    /**
     * The percent is stored as given, with no range check.
     */
    public BikePedalPowerBalanceData(Timestamp time, Power instantaneousPower, float pedalPowerBalancePercent) {
        super(time, instantaneousPower);
        this.pedalPowerBalancePercent = pedalPowerBalancePercent;
    }
    
    /**
     * Gets pedal power balance as a percentage of the left pedal (0 -100%). 
     * (100 - this value) is the right pedal percentage.
     */
    public float getPedalPowerBalancePercent() {
        return pedalPowerBalancePercent;
    }
    
    /**
     * Shows the balance ahead of the inherited power and time fields.
     */
    @Override
    public String toString() {
        return
                "BikePedalPowerBalance.Data [pedalPowerBalancePercent=" + pedalPowerBalancePercent
                + ", getInstantaneousPower()=" + getInstantaneousPower()
                + ", getTime()=" + getTime() + "]";
    }
}
