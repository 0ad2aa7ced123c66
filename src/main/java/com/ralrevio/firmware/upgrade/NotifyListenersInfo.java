/*
 * Passes one activity download result to onResult on each of the owner's download listeners when
 * run; every listener gets the same result reference.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityDownloadListener;
import com.ralrevio.activitydata.ActivityDownloadResult;

class NotifyListenersInfo   implements Runnable {
    
    final DeviceSyncManager owner;
    final ActivityDownloadResult result;
    
    NotifyListenersInfo(DeviceSyncManager dsm, ActivityDownloadResult r) {
        owner = dsm;
        result = r;
    }
    
    @Override
    public void run() {
        for (ActivityDownloadListener l :owner.activityDownloadListeners) {
            l.onResult(result);
        }

    }
    
}
