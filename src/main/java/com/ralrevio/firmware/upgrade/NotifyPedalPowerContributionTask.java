/*
 * A Runnable posted by CpmmHelper that delivers one pedal power contribution record to each
 * contribution listener in the owner's set at run time. A listener removed before the task runs is
 * therefore skipped.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.BikePedalPowerContributionData;
import com.ralrevio.activitydata.BikePedalPowerContributionListener;

class NotifyPedalPowerContributionTask implements Runnable {
    final BikePedalPowerContributionData data;
    final CpmmHelper owner;

    NotifyPedalPowerContributionTask(CpmmHelper cpmmHelper, BikePedalPowerContributionData pedalPowerContributionData) {
        this.owner = cpmmHelper;
        this.data = pedalPowerContributionData;
    }

    @Override
    public void run() {
        for (BikePedalPowerContributionListener listener : owner.pedalPowerContributionListeners) {
            listener.onPedalPowerContribution(this.data);
        }
    }
}
