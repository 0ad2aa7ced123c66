/*
 * Runs on a fixed period, asking the owner to push pending element updates while the packet queue
 * is free, and stops the owner's update timer once updatePendingElements returns false.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.packet.PacketType;
import com.ralrevio.scheduler.PeriodicTask;

/**
 * Sends pending element updates until none are left, then stops the update timer.
 */
class PollTask extends PeriodicTask {
    final RflktDisplayControl owner;

    PollTask(RflktDisplayControl owner, int period) {
        super(period);
        this.owner = owner;
    }

    @Override
    protected void onTick() {
        // While an element update packet is busy in the queue this tick does nothing else; the
        // timer keeps running.
        if (owner.getControlPointHost().getQueue().isBusy(PacketType.DTCP_ElementUpdatePacket)) {
            RflktDisplayControl.LOG.info("onPoll queue is busy");
        } else if (!owner.updatePendingElements()) {
            RflktDisplayControl.LOG.verbose("onPoll no more element updates. Stop polling");

            // Only the false branch stops the timer; a busy queue never ends polling.
            owner.updateTimer.stop();
        }
    }
}
