/*
 * Runnable that passes one set-crank-length outcome, a completion flag and a status code, to every
 * listener of the owning CyclePowerControl.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RevsListener;

class CompletionNotifier implements Runnable {

    final CyclePowerControl owner;
    final boolean completed;
    final int status;

    CompletionNotifier(CyclePowerControl owner, boolean completed, int status) {
        this.owner = owner;
        this.completed = completed;
        this.status = status;
    }

    public void run() {
        for (RevsListener listener : owner.listeners) {
            listener.onSetCrankLengthResult(completed, status);
        }
    }
}
