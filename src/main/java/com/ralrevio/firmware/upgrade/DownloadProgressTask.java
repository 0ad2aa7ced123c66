/*
 * Carries one download progress value and flag to the upgrade listeners on the helper's handler
 * thread. ProgressNotifier creates it only when the progress changed or an immediate report was
 * requested.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeListener;

import java.util.Collection;
import java.util.Iterator;

/**
 * Runnable that reports download progress to a fixed collection of listeners through
 * onFirmwareDownloadProgressChanged.
 */
class DownloadProgressTask implements Runnable {
    final ProgressNotifier owner;
    /**
     * The collection obtained from the host when the task was created; run iterates that same
     * object.
     */
    final Collection listeners;
    final int progress;
    /**
     * Holds the immediate flag from ProgressNotifier, which listeners receive as their second
     * argument.
     */
    final boolean active;

    DownloadProgressTask(ProgressNotifier owner, Collection listeners, int progress, boolean active) {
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
            listener.onFirmwareDownloadProgressChanged(this.progress, this.active);
        }

    }
}
