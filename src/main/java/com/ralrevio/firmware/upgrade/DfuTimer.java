/*
 * Turns each tick of a PeriodicTask, at the period its owner passes in, into a timer_tick event
 * with no arguments.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.scheduler.PeriodicTask;

/**
 * Update timer implementation.
 */
class DfuTimer extends PeriodicTask {

    final FirmwareUpgrader owner;

    DfuTimer(FirmwareUpgrader owner, int period) {
        super(period);
        this.owner = owner;
    }

    @Override
    protected void onTick() {
        owner.handleEvent(DfuEvent.timer_tick);
    }
}
