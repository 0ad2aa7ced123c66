/*
 * Passes a raw List of activities to onActivities on each of the owner's download listeners when
 * run.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityDownloadListener;
import java.util.List;

class NotifyListenersList implements Runnable {

    final DeviceSyncManager owner;
    /**
     * Untyped; each listener receives this same list object.
     */
    final List activities;

    NotifyListenersList(DeviceSyncManager dsm, List lst) {
        owner = dsm;
        activities = lst;
    }
                
    @Override
    public void run() {
        for (ActivityDownloadListener l :owner.activityDownloadListeners) {
            l.onActivities(activities);
        }
    }

}
