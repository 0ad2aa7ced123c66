/*
 * Common base for the activity-specific data decoded after a motion packet header. It keeps only
 * the activity type the subclass was built for.
 */
package com.ralrevio.c.f.mam;

import com.ralrevio.activitydata.ActivityType;

public abstract class ActivityInfo {

    private final ActivityType activityType;

    protected ActivityInfo(ActivityType activityType) {
        this.activityType = activityType;
    }

    public ActivityType getActivityType() {
        return activityType;
    }
}
