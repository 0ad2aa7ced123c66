package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityDownloadListener;
import com.ralrevio.activitydata.ActivitySummary;

/**
 * Captures a flag and an activity summary so every download listener can be told later that an
 * answer to the current-summary request arrived.
 */
class NotifyStateListeners implements Runnable {

    final DeviceSyncManager owner;
    final boolean enabled;
    final ActivitySummary summary;

    NotifyStateListeners(DeviceSyncManager dsm, boolean flg, ActivitySummary s) {
        owner = dsm;
        enabled = flg;
        summary = s;
    }
                
    @Override
    public void run() {
        for (ActivityDownloadListener l :owner.activityDownloadListeners)
            l.onGetCurrentSummary(enabled, summary );
    }

}
