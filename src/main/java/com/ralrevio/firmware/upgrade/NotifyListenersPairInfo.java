/*
 * Pairs an activity summary with its download result and passes both to onActivityResult on each
 * of the owner's download listeners when run.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityDownloadListener;
import com.ralrevio.activitydata.ActivityDownloadResult;
import com.ralrevio.activitydata.ActivitySummary;

class NotifyListenersPairInfo implements Runnable {
 
    final DeviceSyncManager owner;
    final ActivitySummary summary;
    final ActivityDownloadResult result;
        
    NotifyListenersPairInfo(DeviceSyncManager dsm, ActivitySummary s, ActivityDownloadResult i) {
        owner = dsm;
        summary = s;
        result = i;
    }

    @Override
    public void run() {
        // Both arguments were fixed at construction; the listener set is read at run time.
        for (ActivityDownloadListener l :owner.activityDownloadListeners)
            l.onActivityResult(summary, result);
    }

}
