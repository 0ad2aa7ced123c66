package com.ralrevio.activitydata;

/**
 * Interface representing a sensor that reports pedal power balance updates.
 */
public interface BikePedalPowerBalanceSource extends SensorFeature {

    /**
     * Add a listener for activity events.
     * @param listener The listener to add.
     */
    public void addListener(BikePedalPowerBalanceListener listener);

    /**
     * Remove a listener from activity events.
     * @param listener The listener to remove.
     */
    public void removeListener(BikePedalPowerBalanceListener listener);
    
    /**
     * Get the current data packet.
     * @return BikePedalPowerBalanceData describing the current state.
     */
    public BikePedalPowerBalanceData getPedalPowerBalance();
}
