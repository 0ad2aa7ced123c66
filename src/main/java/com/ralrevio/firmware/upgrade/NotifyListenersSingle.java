/*
 * Announces an activity start by passing the captured summary to onActivityStarted on each of the
 * owner's download listeners when run.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityDownloadListener;
import com.ralrevio.activitydata.ActivitySummary;

class NotifyListenersSingle implements Runnable {
        
    final DeviceSyncManager owner;
    final ActivitySummary summary ;

    NotifyListenersSingle(DeviceSyncManager dsm, ActivitySummary s) {
        owner = dsm;
        summary = s;
    }
        
    @Override
    public void run() {
        // With no download listeners registered, this loop makes no calls.
        for (ActivityDownloadListener l :owner.activityDownloadListeners) {
            l.onActivityStarted(summary);
        }
    }

}
