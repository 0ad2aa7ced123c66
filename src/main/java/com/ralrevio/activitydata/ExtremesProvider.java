package com.ralrevio.activitydata;

/**
 * A provider for delivering {@link ExtremesData}.
 */
public interface ExtremesProvider extends SensorFeature {

    /**
     * Request the provider to notify the specified listener of any changes.
     * 
     * @param listener The listener.
     */
    public void addListener(TelemetryListener listener);

    /**
     * Request the provider to stop notifying the specified listener of any changes.
     * 
     * @param listener The listener.
     */
    public void removeListener(TelemetryListener listener);
    
    /**
     * Get the provided data.
     * 
     * @return The data.
     */
    public ExtremesData getExtremesData();

}
