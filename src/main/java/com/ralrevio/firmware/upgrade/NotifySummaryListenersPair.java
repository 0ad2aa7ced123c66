package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityModeListener;
import com.ralrevio.activitydata.ActivityType;

/**
 * Captures a flag and the requested and actual activity types, then reports them to every
 * activity-mode listener.
 */
class NotifySummaryListenersPair implements Runnable {

    final DeviceSyncManager owner;
    final boolean enabled;
    final ActivityType requested;
    final ActivityType actual;

    NotifySummaryListenersPair(DeviceSyncManager dsm, boolean flg, ActivityType a, ActivityType b) {
        owner = dsm;
        enabled = flg;
        requested = a;
        actual = b;
    }
                
    @Override
    public void run() {
        for (ActivityModeListener l :owner.activityModeListeners)
            l.onSetActivityType(enabled, requested, actual);
    }

}
