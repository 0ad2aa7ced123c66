/*
 * A Runnable posted by CpmmHelper that delivers one BikeTorqueData to each torque listener in the
 * owner's set when the task runs.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.BikeTorqueData;
import com.ralrevio.activitydata.BikeTorqueListener;

class NotifyTorqueTask implements Runnable {
    final BikeTorqueData data;
    final CpmmHelper owner;

    NotifyTorqueTask(CpmmHelper cpmmHelper, BikeTorqueData torqueData) {
        this.owner = cpmmHelper;
        this.data = torqueData;
    }

    @Override
    public void run() {
        for (BikeTorqueListener bikeTorqueListener : owner.torqueListeners) {
            bikeTorqueListener.onBikeTorque(this.data);
        }
    }
}
