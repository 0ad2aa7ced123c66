package com.ralrevio.firmware.upgrade;

import com.ralrevio.scheduler.PeriodicTask;

/**
 * Each tick feeds a timer_tick event into the owning DeviceSyncManager.
 */
class TimerTickTask2 extends PeriodicTask {

    final DeviceSyncManager owner;
    
    TimerTickTask2(DeviceSyncManager dsm, int millis) {
        // The period is in milliseconds.
        super(millis);
        owner = dsm;
    }
    
    @Override
    protected void onTick() {
        owner.handleEvent(TransferEvent.timer_tick);
    }
}
