/*
 * A Runnable posted by CpmmHelper that hands one DeadSpotData to each dead spot listener in the
 * owner's set at the moment it runs.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.DeadSpotData;
import com.ralrevio.activitydata.DeadSpotListener;

class NotifyDeadSpotTask implements Runnable {
    final DeadSpotData data;
    final CpmmHelper owner;

    NotifyDeadSpotTask(CpmmHelper cpmmHelper, DeadSpotData deadSpotData) {
        this.owner = cpmmHelper;
        this.data = deadSpotData;
    }

    @Override
    public void run() {
        for (DeadSpotListener listener : owner.deadSpotListeners) {
            listener.onData(this.data);
        }
    }
}
