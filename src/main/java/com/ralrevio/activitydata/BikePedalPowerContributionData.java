/*
 * Extends the pedal balance packet with figures derived from it. The stored balance percent is
 * taken as the left pedal's share. Each getter recomputes left or right power and percent from
 * that share and the instantaneous power on every call, so no extra state is kept.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Power;
import com.ralrevio.units.Timestamp;

/**
 * Holds individual data packets.
 *
 */
public class BikePedalPowerContributionData extends BikePedalPowerBalanceData {
    public BikePedalPowerContributionData(Timestamp time, Power instantaneousPower, float pedalPowerBalancePercent) {
        super(time, instantaneousPower, pedalPowerBalancePercent);
    }

    /**
     * Scales total watts by the left share. For 300 W at a balance of 52, 300 * 52 / 100 gives 156
     * W.
     */
    public Power getLeftPedalPowerContribution() {
        return Power.ofWatts(getInstantaneousPower().getWatts() * getPedalPowerBalancePercent() / 100.0);
    }
    
    public float getLeftPedalPowerContributionPercent() {
        return getPedalPowerBalancePercent();
    }
    
    /**
     * Uses the complement of the balance. With 300 W and 52, 300 * 48 / 100 gives 144 W, so left
     * and right add up to the total.
     */
    public Power getRightPedalPowerContribution() {
        return Power.ofWatts(getInstantaneousPower().getWatts() * (100.0-getPedalPowerBalancePercent()) / 100.0);
        
    }
    public float getRightPedalPowerContributionPercent() {
        return 100f - getPedalPowerBalancePercent();
    }
    
    @Override
    public String toString() {
        return
                "BikePedalPowerContribution.Data [getLeftPedalPowerContribution()=" + getLeftPedalPowerContribution()
                + ", getLeftPedalPowerContributionPercent()=" + getLeftPedalPowerContributionPercent()
                + ", getRightPedalPowerContribution()=" + getRightPedalPowerContribution()
                + ", getRightPedalPowerContributionPercent()=" + getRightPedalPowerContributionPercent()
                + ", getPedalPowerBalancePercent()=" + getPedalPowerBalancePercent()
                + ", getInstantaneousPower()=" + getInstantaneousPower()
                + ", getTime()=" + getTime() + "]";
    }
}
