package com.ralrevio.firmware.upgrade;

import com.ralrevio.scheduler.PeriodicTask;

/**
 * Calls owner.onAutoScrollTimer on each period of the timer.
 */
class TimerTickTask extends PeriodicTask {
    final RflktDisplayControl owner;

    TimerTickTask(RflktDisplayControl owner, int delay) {
        super(delay);
        this.owner = owner;
    }

    @Override
    protected void onTick() {
        owner.onAutoScrollTimer();
    }
}
