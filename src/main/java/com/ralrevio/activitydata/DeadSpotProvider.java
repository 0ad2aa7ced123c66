package com.ralrevio.activitydata;

/**
 * A provider for delivering {@link DeadSpotData}.
 */
public interface DeadSpotProvider extends SensorFeature {

    /**
     * Request the provider to notify the specified listener of any changes.
     * 
     * @param listener The listener.
     */
    public void addListener(DeadSpotListener listener);

    /**
     * Request the provider to stop notifying the specified listener of any changes.
     * 
     * @param listener The listener.
     */
    public void removeListener(DeadSpotListener listener);

    /**
     * Get the provided data.
     * 
     * @return The data.
     */
    public DeadSpotData getDeadSpotData();
}
