/*
 * On each tick that PeriodicTask delivers, forwards a timer_tick event to the owning manager's
 * handleEvent.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.scheduler.PeriodicTask;

class SyncTimerTickTask extends PeriodicTask {

    final DeviceSyncManager owner;
    
    SyncTimerTickTask(DeviceSyncManager dsm, int millis) {
        super(millis);
        owner = dsm;
    }
    
    @Override
    protected void onTick() {
        owner.handleEvent(TransferEvent.timer_tick);
    }
}
