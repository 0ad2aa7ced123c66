/*
 * A Runnable posted by CpmmHelper that delivers one BikePowerData to each power listener in the
 * owner's set when the task runs.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.BikePowerData;
import com.ralrevio.activitydata.BikePowerListener;

class NotifyPowerTask implements Runnable {
    final BikePowerData data;
    final CpmmHelper owner;

    NotifyPowerTask(CpmmHelper cpmmHelper, BikePowerData powerData) {
        this.owner = cpmmHelper;
        this.data = powerData;
    }

    @Override
    public void run() {
        for (BikePowerListener listener : owner.powerListeners) {
            listener.onBikePower(this.data);
        }
    }
}
