/*
 * A Runnable that reports one rolling resistance set result, the flag, to every listener of the
 * owning controller, reading its listener set only when it runs.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.TrainerListener;

class NotifyEnabledTask implements Runnable {
    final boolean flag;
    final KickrTrainerController owner;

    NotifyEnabledTask(KickrTrainerController controller, boolean bl) {
        this.owner = controller;
        this.flag = bl;
    }

    @Override
    public void run() {
        for (TrainerListener listener : owner.listeners) {
            listener.onSetRollingResistanceResponse(this.flag);
        }
    }
}
