/*
 * Runnable that hands one RunSpeedData to each RunSpeedListener in a list RscmHelper copied under
 * its lock. Listeners added or removed afterwards do not change this delivery.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RunSpeedData;
import com.ralrevio.activitydata.RunSpeedListener;

import java.util.Iterator;
import java.util.List;

class RunSpeedNotifier implements Runnable {
    final RscmHelper helper;

    final List listeners;

    final RunSpeedData data;

    RunSpeedNotifier(RscmHelper helper, List listeners, RunSpeedData data) {
        this.helper = helper;
        this.listeners = listeners;
        this.data = data;
    }

    @Override
    public void run() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            RunSpeedListener listener = (RunSpeedListener)iterator.next();
            listener.onData(this.data);
        }
    }
}
