/*
 * Periodic task that feeds a timer_tick event into the owning FirmwareUpgrade on every tick, at
 * the interval passed to PeriodicTask.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.scheduler.PeriodicTask;

class UpgradeTimer extends PeriodicTask {
    final FirmwareUpgrade owner;

    UpgradeTimer(FirmwareUpgrade owner, int interval) {
        super(interval);
        this.owner = owner;
    }

    @Override
    protected void onTick() {
        this.owner.handleEvent(ProtocolEvent.timer_tick, new Object[0]);
    }
}
