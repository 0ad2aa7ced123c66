package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityModeListener;
import com.ralrevio.activitydata.ActivityType;

/**
 * Captures a flag and the current and previous activity types, then reports them to every
 * activity-mode listener.
 */
class NotifySummaryListenersPair implements Runnable {

    final DeviceSyncManager owner;
    final boolean enabled;
    final ActivityType current;
    final ActivityType previous;

    NotifySummaryListenersPair(DeviceSyncManager dsm, boolean flg, ActivityType a, ActivityType b) {
        owner = dsm;
        enabled = flg;
        current = a;
        previous = b;
    }
                
    @Override
    public void run() {
        for (ActivityModeListener l :owner.activityModeListeners)
            l.onStateChangedWithPrevious(enabled, current, previous);
    }

}
