/*
 * A Runnable that reports one temperature read result to every listener of the owning controller:
 * the flag together with the integer temperature given at construction.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.TrainerListener;

class NotifyStateTask implements Runnable {
    final boolean flag;
    final int temperature;
    final KickrTrainerController owner;

    NotifyStateTask(KickrTrainerController controller, boolean bl, int n) {
        this.owner = controller;
        this.flag = bl;
        this.temperature = n;
    }

    @Override
    public void run() {
        for (TrainerListener listener : owner.listeners) {
            listener.onReadTemperatureResponse(this.flag, this.temperature);
        }
    }
}
