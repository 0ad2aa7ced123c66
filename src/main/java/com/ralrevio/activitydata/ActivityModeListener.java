package com.ralrevio.activitydata;

/**
 * Listens for ActivityMode changes.
 */
public interface ActivityModeListener {

    /**
     * Update notification.
     * 
     * @param active True if an activity is in progress.
     * @param activityType The new activity type.
     */
    public void onStateChanged(boolean active, ActivityType activityType);

    /**
     * Sends the same notification as onStateChanged, and also gives the activity type that was in
     * effect before this change.
     */
    public void onStateChangedWithPrevious(boolean active, ActivityType activityType,
            ActivityType previousActivityType);

}
