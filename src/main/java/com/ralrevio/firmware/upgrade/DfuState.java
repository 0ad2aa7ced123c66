package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeResult;

/**
 * A state of the Nordic DFU state machine. Entering a state restarts the upgrader's timer at its
 * normal period, so each state counts its own ticks.
 */
abstract class DfuState {

    final DfuContext context;

    /**
     * Building a state is entering it: the constructor logs the move and restarts the timer, and
     * subclasses may send commands here, so create a state only to pass it to setState.
     */
    DfuState(FirmwareUpgrader upgrader, DfuContext context, String name) {
        this.context = context;
        FirmwareUpgrader.LOG.info("goto", name);
        // This also brings back the normal period after a state that ran the timer at another one.
        upgrader.timer.setPeriodMillis(FirmwareUpgrader.TIMER_PERIOD_MS);
    }

    abstract FirmwareUpgradeResult handleEvent(DfuEvent event, Object[] args);

    /**
     * True while an upgrade runs; only READY answers false.
     */
    boolean isUpgrading() {
        return true;
    }

    /**
     * Download progress in percent, -1 before any is reported.
     */
    int getErrorCode() {
        // Gives -1 while no transport is set.
        return context.transport != null ? context.transport.getDownloadProgress() : -1;
    }

    /**
     * Flash progress in percent, -1 before any is reported.
     */
    int getSubErrorCode() {
        return context.transport != null ? context.transport.getFlashProgress() : -1;
    }
}
