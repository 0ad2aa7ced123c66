/*
 * Carries a flag and revs data to onManualZeroCalibrationResult on each revs listener of the given
 * power control when run.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RevsData;
import com.ralrevio.activitydata.RevsListener;

class NotifyEventListenersFlag implements Runnable {

    final CyclePowerControl control;
    final boolean enabled;
    final RevsData revsData;

    NotifyEventListenersFlag(CyclePowerControl dsm, boolean flg, RevsData rd) {
        control = dsm;
        enabled = flg;
        revsData = rd;
    }

    @Override
    public void run() {
        // Listeners are read at run time; only the arguments are fixed at construction.
        for (RevsListener l : control.listeners) {
            l.onManualZeroCalibrationResult(enabled, revsData );
        }
    }
}
