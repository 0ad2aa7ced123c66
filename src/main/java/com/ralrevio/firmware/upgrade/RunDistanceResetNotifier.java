/*
 * Runnable that calls onReset on each RunDistanceListener in a list RscmHelper copied under its
 * lock, after the distance accumulator was reset.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RunDistanceListener;

import java.util.Iterator;
import java.util.List;

class RunDistanceResetNotifier implements Runnable {
    final RscmHelper helper;

    final List listeners;

    RunDistanceResetNotifier(RscmHelper helper, List listeners) {
        this.helper = helper;
        this.listeners = listeners;
    }

    @Override
    public void run() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            RunDistanceListener listener = (RunDistanceListener)iterator.next();
            listener.onReset();
        }
    }
}
