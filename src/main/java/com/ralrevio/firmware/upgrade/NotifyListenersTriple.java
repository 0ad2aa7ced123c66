package com.ralrevio.firmware.upgrade;

import com.ralrevio.units.Timestamp;
import com.ralrevio.activitydata.ActivityDownloadListener;
import com.ralrevio.activitydata.ActivitySaveStatus;
import com.ralrevio.activitydata.ActivityStopReason;

/**
 * Holds a start time, stop reason and save status and passes them to onActivityEnded for each
 * download listener.
 */
class NotifyListenersTriple implements Runnable {

    final DeviceSyncManager owner;
    final Timestamp timestamp;
    final ActivityStopReason stopReason;
    final ActivitySaveStatus saveStatus;

    NotifyListenersTriple(DeviceSyncManager dsm, Timestamp a, ActivityStopReason b, ActivitySaveStatus c) {
        owner = dsm;
        timestamp = a;
        stopReason = b;
        saveStatus = c;
    }
                
    @Override
    public void run() {
        for (ActivityDownloadListener l :owner.activityDownloadListeners)
            l.onActivityEnded(timestamp, stopReason, saveStatus);
    }
    
}
