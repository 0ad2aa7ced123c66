/*
 * Runnable that calls onReset on each RunStepRateListener in a list RscmHelper copied under its
 * lock, after the step-rate integrator was reset.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RunStepRateListener;

import java.util.Iterator;
import java.util.List;

class RunStepRateResetNotifier implements Runnable {
    final RscmHelper helper;

    final List listeners;

    RunStepRateResetNotifier(RscmHelper helper, List listeners) {
        this.helper = helper;
        this.listeners = listeners;
    }

    @Override
    public void run() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            RunStepRateListener listener = (RunStepRateListener)iterator.next();
            listener.onReset();
        }
    }
}
