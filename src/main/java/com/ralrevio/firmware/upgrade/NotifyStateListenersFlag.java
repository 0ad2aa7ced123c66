package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityDownloadListener;
import com.ralrevio.activitydata.ActivitySummary;

/**
 * Captures a flag and a summary, then reports an activity stop to every download listener when run.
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
            l.onStopCurrentActivity(enabled, summary );
    }

}
