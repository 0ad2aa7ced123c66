package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityDownloadListener;
import com.ralrevio.activitydata.ActivitySummary;

/**
 * Captures a flag and a summary, then reports a deletion to every download listener when run.
 */
class NotifyStateListenersFlag implements Runnable {

    final DeviceSyncManager owner;
    final boolean enabled;
    final ActivitySummary summary;

    NotifyStateListenersFlag(DeviceSyncManager dsm, boolean flg, ActivitySummary s) {
        owner = dsm;
        enabled = flg;
        summary = s;
    }
                
    @Override
    public void run() {
        for (ActivityDownloadListener l :owner.activityDownloadListeners)
            l.onActivityDeleted(enabled, summary );
    }

}
