/*
 * Defers an abort outcome: the flag is fixed when constructed and delivered to the owner's
 * download listeners through onAbort only once run executes.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityDownloadListener;

/**
 * Reports the abort result to every download listener when run.
 */
class NotifyListenersFlagOnly implements Runnable {

    final DeviceSyncManager owner;
    final boolean enabled;

    NotifyListenersFlagOnly(DeviceSyncManager dsm, boolean flg) {
        owner = dsm;
        enabled = flg;
    }

    @Override
    public void run() {
        for (ActivityDownloadListener l :owner.activityDownloadListeners) {
            l.onAbort(enabled);
        }
    }
}
