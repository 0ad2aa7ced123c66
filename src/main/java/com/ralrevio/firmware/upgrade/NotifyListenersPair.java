package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityDownloadListener;
import com.ralrevio.activitydata.ActivityInfo;
import com.ralrevio.activitydata.ActivitySummary;

/**
 * Holds a summary with its activity info and passes both to onDownloadActivity for each listener.
 */
class NotifyListenersPair implements Runnable {

    final DeviceSyncManager owner;
    final ActivitySummary summary;
    final ActivityInfo info;

    NotifyListenersPair(DeviceSyncManager dsm, ActivitySummary s, ActivityInfo i) {
        owner = dsm;
        summary = s;
        info = i;
    }
                
    @Override
    public void run() {
        for (ActivityDownloadListener l :owner.activityDownloadListeners)
            l.onDownloadActivity(summary, info);
    }

}
