/*
 * Carries a flag and an activity type to onGetActivityType on each of the owner's activity-mode
 * listeners when run.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityModeListener;
import com.ralrevio.activitydata.ActivityType;

class NotifySummaryListenersFlag implements Runnable {

    final DeviceSyncManager owner;
    final boolean enabled;
    /**
     * Passed as the second argument of onGetActivityType.
     */
    final ActivityType info;

    NotifySummaryListenersFlag(DeviceSyncManager dsm, boolean flg, ActivityType i) {
        owner = dsm;
        enabled = flg;
        info = i;
    }
                
    @Override
    public void run() {
        for (ActivityModeListener l :owner.activityModeListeners)
            l.onGetActivityType(enabled, info);
    }

}
