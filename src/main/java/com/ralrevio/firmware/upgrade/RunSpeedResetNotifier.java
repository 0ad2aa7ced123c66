/*
 * Runnable that calls onReset on each RunSpeedListener in a list RscmHelper copied under its lock,
 * after the speed integrator was reset.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RunSpeedListener;

import java.util.Iterator;
import java.util.List;

class RunSpeedResetNotifier implements Runnable {
    final RscmHelper helper;

    final List listeners;

    RunSpeedResetNotifier(RscmHelper helper, List listeners) {
        this.helper = helper;
        this.listeners = listeners;
    }

    @Override
    public void run() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            RunSpeedListener listener = (RunSpeedListener)iterator.next();
            listener.onReset();
        }
    }
}
