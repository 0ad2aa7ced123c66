/*
 * Delivers a final upgrade result to each listener in the collection given by ProgressNotifier,
 * calling onResult once per listener when the handler runs it.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeListener;
import com.ralrevio.activitydata.FirmwareUpgradeResult;

import java.util.Collection;
import java.util.Iterator;

class UpgradeFailedTask implements Runnable {
    final ProgressNotifier owner;
    final Collection listeners;
    final FirmwareUpgradeResult reason;

    UpgradeFailedTask(ProgressNotifier owner, Collection listeners, FirmwareUpgradeResult reason) {
        this.owner = owner;
        this.listeners = listeners;
        this.reason = reason;
    }

    @Override
    public void run() {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            FirmwareUpgradeListener listener = (FirmwareUpgradeListener)iterator.next();
            listener.onResult(this.reason);
        }

    }
}
