package com.ralrevio.activitydata;

/**
 * Interface representing a sensor that reports pedal power contribution updates.
 */
public interface BikePedalPowerContributionSource extends SensorFeature {

    /**
     * Add a listener for activity events.
     * @param listener The listener to add.
     */
    public void addListener(BikePedalPowerContributionListener listener);

    /**
     * Remove a listener from activity events.
     * @param listener The listener to remove.
     */
    public void removeListener(BikePedalPowerContributionListener listener);
    
    /**
     * Get the current data packet.
     * @return BikePedalPowerContributionData describing the current state.
     */
    public BikePedalPowerContributionData getPedalPowerContribution();
}
