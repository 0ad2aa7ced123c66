/*
 * Runnable that hands one RunDistanceData to each RunDistanceListener in a list that RscmHelper
 * copied under its lock, so later listener changes do not affect this delivery.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RunDistanceData;
import com.ralrevio.activitydata.RunDistanceListener;

import java.util.Iterator;
import java.util.List;

class RunDistanceNotifier implements Runnable {
    final RscmHelper helper;

    /**
     * A raw list; each element is cast to RunDistanceListener as it is visited.
     */
    final List listeners;

    final RunDistanceData data;

    RunDistanceNotifier(RscmHelper helper, List listeners, RunDistanceData data) {
        this.helper = helper;
        this.listeners = listeners;
        this.data = data;
    }

    @Override
    public void run() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            RunDistanceListener listener = (RunDistanceListener)iterator.next();
            listener.onData(this.data);
        }
    }
}
