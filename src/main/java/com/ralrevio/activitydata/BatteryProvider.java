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
     * @return true if battery is charging
     */
    public boolean isCharging();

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
