/*
 * Carries one flash progress value and its immediate flag to the upgrade listeners on the helper's
 * handler thread. ProgressNotifier posts it only when the value changed or an immediate report was
 * requested.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeListener;

import java.util.Collection;
import java.util.Iterator;

/**
 * Runnable that reports flash progress to a fixed collection of listeners through
 * onFirmwareFlashProgressChanged.
 */
class FlashProgressTask implements Runnable {
    final ProgressNotifier owner;
    /**
     * The host's collection as returned when the task was created, iterated as it stands when run
     * executes.
     */
    final Collection listeners;
    final int progress;
    final boolean active;

    FlashProgressTask(ProgressNotifier owner, Collection listeners, int progress, boolean active) {
        this.owner = owner;
        this.listeners = listeners;
        this.progress = progress;
        this.active = active;
    }

    @Override
    public void run() {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            FirmwareUpgradeListener listener = (FirmwareUpgradeListener)iterator.next();
            listener.onFirmwareFlashProgressChanged(this.progress, this.active);
        }

    }
}
