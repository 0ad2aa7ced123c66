package com.ralrevio.activitydata;

/**
 * A provider for delivering {@link BatteryData}.
 */
public interface BatteryProvider extends SensorFeature {

    /**
     * Request the provider to notify the specified listener of any changes.
     * 
     * @param listener The listener.
     */
    public void addListener(BatteryListener listener);

    /**
     * Queues reads of the battery level.
     * @return true if the reads could be queued
     */
    public boolean readBatteryLevel();

    /**
     * Request the provider to stop notifying the specified listener of any changes.
     * 
     * @param listener The listener.
     */
    public void removeListener(BatteryListener listener);

    /**
     * Get the provided data.
     * 
     * @return The data.
     */
    public BatteryData getData();

}
