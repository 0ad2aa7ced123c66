package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivityType;
import com.ralrevio.activitydata.ConnectionListener;

/**
 * Captures a flag and an activity type, then reports a calibration set to every connection listener
 * when run.
 */
class NotifyDeviceListenersStop implements Runnable {

    final DeviceSyncManager owner;
    final boolean enabled;
    final ActivityType type;

    NotifyDeviceListenersStop(DeviceSyncManager dsm, boolean flg, ActivityType t) {
        owner = dsm;
        enabled = flg;
        type = t;
    }
                
    @Override
    public void run() {
        for (ConnectionListener l :owner.connectionListeners)
            l.onSetActivityCalibration(enabled, type);
        
    }

}
