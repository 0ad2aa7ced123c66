/*
 * Runnable that reports a crank length result, an enabled flag and an int value, to
 * onGetCrankLengthResult on each RevsListener of its CyclePowerControl owner.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RevsListener;

class SensorFlagTask implements Runnable {
    final CyclePowerControl owner;

    final boolean enabled;

    final int value;

    SensorFlagTask(CyclePowerControl owner, boolean enabled, int value) {
        this.owner = owner;
        this.enabled = enabled;
        this.value = value;
    }

    @Override
    public void run() {
        for (RevsListener listener : this.owner.listeners) listener.onGetCrankLengthResult(this.enabled, this.value);
    }
}
