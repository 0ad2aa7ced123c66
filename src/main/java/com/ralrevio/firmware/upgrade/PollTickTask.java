/*
 * Feeds a timer_tick event with an empty argument array into the owner's handleEvent on every
 * period.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.scheduler.PeriodicTask;

class PollTickTask extends PeriodicTask {
    final RflktDisplayControl owner;

    PollTickTask(RflktDisplayControl owner, int delay) {
        super(delay);
        this.owner = owner;
    }

    @Override
    protected void onTick() {
        owner.handleEvent(ConfigTransferEvent.timer_tick, new Object[0]);
    }

}
