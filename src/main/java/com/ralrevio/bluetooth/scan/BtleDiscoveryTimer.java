/*
 * Periodic task whose every tick hands control to the stack's onDiscoveryPoll.
 */
package com.ralrevio.bluetooth.scan;

import com.ralrevio.scheduler.PeriodicTask;

class BtleDiscoveryTimer extends PeriodicTask {
    final BtleStack stack;

    BtleDiscoveryTimer(BtleStack stack, int periodMS) {
        super(periodMS);
        this.stack = stack;
    }

    @Override
    protected void onTick() {
        stack.onDiscoveryPoll();
    }
}
