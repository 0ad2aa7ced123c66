package com.ralrevio.activitydata;

/**
 * Notifies listeners about changes to the current activity.
 * 
 */
public interface ActivityProvider extends SensorFeature {

    /**
     * Asks the sensor peripheral to switch to the specified activity type.
     * 
     * @param type The activity type.
     * @return true if the request was sent.
     */
    public boolean sendSetActivityType(ActivityType type);

    /**
     * Returns the current activity.
     * 
     * @return The current activity type.
     */
    public ActivityType getActivityType();

    /**
     * Asks the sensor peripheral for its current activity type.
     * 
     * @return true if the request was sent.
     */
    public boolean sendGetActivityType();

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
