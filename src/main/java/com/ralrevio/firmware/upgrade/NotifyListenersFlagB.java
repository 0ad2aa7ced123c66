/*
 * Defers an erase-activities outcome: the flag is fixed at construction and passed to
 * onEraseActivities on the owner's download listeners only once run executes.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityDownloadListener;

/**
 * Reports the erase-activities result to every download listener when run.
 */
class NotifyListenersFlagB implements Runnable {
    
    final DeviceSyncManager owner;
    final boolean enabled;

    NotifyListenersFlagB(DeviceSyncManager dsm, boolean flg) {
        owner = dsm;
        enabled = flg;
    }
                
    @Override
    public void run() {
        // With no download listeners registered, run does nothing.
        for (ActivityDownloadListener l :owner.activityDownloadListeners) {
            l.onEraseActivities(enabled);
        }
    }
    
}
