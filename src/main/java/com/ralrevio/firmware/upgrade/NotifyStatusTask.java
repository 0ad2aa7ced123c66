/*
 * A Runnable that reports one mode change to every listener of the owning controller, passing the
 * flag and the TrainerMode captured when the task was created.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.TrainerListener;
import com.ralrevio.activitydata.TrainerMode;

class NotifyStatusTask implements Runnable {
    final boolean flag;
    final TrainerMode mode;
    final KickrTrainerController owner;

    NotifyStatusTask(KickrTrainerController controller, boolean bl, TrainerMode trainerMode) {
        this.owner = controller;
        this.flag = bl;
        this.mode = trainerMode;
    }

    @Override
    public void run() {
        for (TrainerListener listener : owner.listeners) {
            listener.onModeChange(this.flag, this.mode);
        }
    }
}
