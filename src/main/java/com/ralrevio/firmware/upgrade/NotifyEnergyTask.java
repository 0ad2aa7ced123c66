/*
 * A Runnable posted by CpmmHelper that gives one EnergyData to each energy listener registered
 * when it runs, not when it was posted.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.EnergyData;
import com.ralrevio.activitydata.EnergyListener;

class NotifyEnergyTask implements Runnable {
    final EnergyData data;
    final CpmmHelper owner;

    NotifyEnergyTask(CpmmHelper cpmmHelper, EnergyData energyData) {
        this.owner = cpmmHelper;
        this.data = energyData;
    }

    @Override
    public void run() {
        for (EnergyListener listener : owner.energyListeners) {
            listener.onData(this.data);
        }
    }
}
