/*
 * A Runnable that reports one grade set result, the flag, to every listener of the owning
 * controller, reading its listener set when it runs.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.TrainerListener;

class NotifyFlagTask implements Runnable {
    final boolean flag;
    final KickrTrainerController owner;

    NotifyFlagTask(KickrTrainerController controller, boolean bl) {
        this.owner = controller;
        this.flag = bl;
    }

    @Override
    public void run() {
        for (TrainerListener listener : owner.listeners) {
            listener.onSetGradeResponse(this.flag);
        }
    }
}
