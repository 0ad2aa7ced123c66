package com.ralrevio.activitydata;

/**
 * Interface representing a sensor that reports bike power updates.
 *
 */
public interface BikePowerSource extends SensorFeature {

    /**
     * Add a listener for activity events.
     * @param listener The listener to add.
     */
    public void addListener(BikePowerListener listener);

    /**
     * Remove a listener from activity events.
     * @param listener The listener to remove.
     */
    public void removeListener(BikePowerListener listener);

    /**
     * Get the current data packet.
     * @return BikePowerData describing the current state.
     */
    public BikePowerData getBikePower();
}
