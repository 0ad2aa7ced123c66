/*
 * A Runnable posted by CpmmHelper that delivers one pedal power balance record to each balance
 * listener in the owner's set at run time. A listener removed before the task runs is therefore
 * skipped.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.BikePedalPowerBalanceData;
import com.ralrevio.activitydata.BikePedalPowerBalanceListener;

class NotifyPedalPowerBalanceTask implements Runnable {
    final BikePedalPowerBalanceData data;
    final CpmmHelper owner;

    NotifyPedalPowerBalanceTask(CpmmHelper cpmmHelper, BikePedalPowerBalanceData pedalPowerBalanceData) {
        this.owner = cpmmHelper;
        this.data = pedalPowerBalanceData;
    }

    @Override
    public void run() {
        for (BikePedalPowerBalanceListener pedalPowerBalanceListener : owner.pedalPowerBalanceListeners) {
            pedalPowerBalanceListener.onPedalPowerBalance(this.data);
        }
    }
}
