/*
 * Adapts PeriodicTask to the command queue: each tick calls GattCommandQueue.poll, which sends,
 * resends or stops.
 */
package com.ralrevio.ble.gatt;

import com.ralrevio.scheduler.PeriodicTask;

class QueuePollTask extends PeriodicTask {

    final GattCommandQueue queue;

    QueuePollTask(GattCommandQueue queue, int tickInterval) {
        super(tickInterval);
        this.queue = queue;
    }

    @Override
    protected void onTick() {
        queue.poll();
    }
}
