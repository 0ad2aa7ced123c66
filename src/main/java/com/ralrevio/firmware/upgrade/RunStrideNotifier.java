/*
 * Runnable that hands one RunStrideLengthData to each RunStrideLengthListener in a list RscmHelper
 * copied under its lock. Listeners added or removed afterwards do not change this delivery.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RunStrideLengthData;
import com.ralrevio.activitydata.RunStrideLengthListener;

import java.util.Iterator;
import java.util.List;

class RunStrideNotifier implements Runnable {
    final RscmHelper helper;
    
    final List listeners;

    final RunStrideLengthData data;

    RunStrideNotifier(RscmHelper helper, List listeners, RunStrideLengthData data) {
        this.helper = helper;
        this.listeners = listeners;
        this.data = data;
    }

    @Override
    public void run() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            RunStrideLengthListener listener = (RunStrideLengthListener)iterator.next();
            listener.onData(this.data);
        }
    }
}
