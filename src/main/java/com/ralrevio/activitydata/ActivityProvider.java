package com.ralrevio.activitydata;

/**
 * Notifies listeners about changes to the current activity.
 * 
 */
public interface ActivityProvider extends SensorFeature {

    /**
     * Check if the sensor peripheral supports the specified activity type.
     * 
     * @param type The activity type.
     * @return true if the sensor supports the specified activity type.
     */
    public boolean isSupported(ActivityType type);

    /**
     * Returns the current activity.
     * 
     * @return The current activity type.
     */
    public ActivityType getActivityType();

    /**
     * Returns if we are currently in an activity or not.
     * 
     * @return true if we are currently in a activity.
     */
    public boolean isRunning();

    /**
     * @param listener The listener to send notification.
     */
    public void addListener(ActivityModeListener listener);

    /**
     * Remove the specified listener.
     * 
     * @param listener The listener.
     */
    public void removeListener(ActivityModeListener listener);

}
