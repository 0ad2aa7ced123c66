/*
 * Runnable that hands one RunStepRateData to each RunStepRateListener in a list that RscmHelper
 * copied under its lock. Listeners added or removed afterwards do not change this delivery.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RunStepRateData;
import com.ralrevio.activitydata.RunStepRateListener;

import java.util.Iterator;
import java.util.List;

class RunStepRateNotifier implements Runnable {
    final RscmHelper helper;
    
    final List listeners;

    final RunStepRateData data;

    RunStepRateNotifier(RscmHelper helper, List listeners, RunStepRateData data) {
        this.helper = helper;
        this.listeners = listeners;
        this.data = data;
    }

    @Override
    public void run() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            RunStepRateListener listener = (RunStepRateListener)iterator.next();
            listener.onData(this.data);
        }
    }
}
