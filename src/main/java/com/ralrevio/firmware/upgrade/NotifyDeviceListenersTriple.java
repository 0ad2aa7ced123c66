/*
 * Carries a flag, an activity type and a response source to onGetActivityCalibration on each
 * connection listener of the owning manager when run.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityType;
import com.ralrevio.activitydata.ConnectionListener;
import com.ralrevio.activitydata.ResponseSource;

class NotifyDeviceListenersTriple implements Runnable {

    final DeviceSyncManager owner;
    final boolean enabled;
    final ActivityType type;
    final ResponseSource response;

    NotifyDeviceListenersTriple(DeviceSyncManager dsm, boolean flg, ActivityType t, ResponseSource resp) {
        owner = dsm;
        enabled = flg;
        type = t;
        response = resp;
    }
                
    @Override
    public void run() {
        // Listeners are read when run executes, not when this object is constructed.
        for (ConnectionListener l :owner.connectionListeners)
            l.onGetActivityCalibration(enabled, type, response);
    }

}
