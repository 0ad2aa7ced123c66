package com.ralrevio.activitydata;

/**
 * Listens for ActivityMode changes.
 */
public interface ActivityModeListener {

    /**
     * Answer to a get-activity-type request.
     * 
     * @param success True if the device answered with success.
     * @param activityType The device's current activity type, or null on failure.
     */
    public void onGetActivityType(boolean success, ActivityType activityType);

    /**
     * Answer to a set-activity-type request, with the activity type that was asked for and the
     * one the device actually has.
     */
    public void onSetActivityType(boolean success, ActivityType requestedActivityType,
            ActivityType actualActivityType);

}
