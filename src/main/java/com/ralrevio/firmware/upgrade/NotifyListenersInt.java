/*
 * Delivers a fixed progress integer to onProgress on each of the owner's download listeners when
 * run.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityDownloadListener;

class NotifyListenersInt implements Runnable {
 
    final DeviceSyncManager owner;
    /**
     * Stored as given; no range is checked here.
     */
    final int progress;
        
    NotifyListenersInt(DeviceSyncManager dsm, int i) {
        owner = dsm;
        progress = i;
    }

    @Override
    public void run() {
        for (ActivityDownloadListener l :owner.activityDownloadListeners)
            l.onProgress(progress);
    }

}
