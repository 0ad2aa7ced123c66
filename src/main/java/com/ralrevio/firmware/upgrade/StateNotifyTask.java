package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.DeviceTapListener;
import com.ralrevio.activitydata.TapType;

import java.util.Iterator;

/**
 * Runnable that tells every listener of the owning DeviceTapHelper that the given tap type was reset,
 * one call per listener.
 */
class StateNotifyTask implements Runnable {
    final DeviceTapHelper owner;
    final TapType state;

    StateNotifyTask(DeviceTapHelper owner, TapType state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run() {
        // The listener set is read when the task runs, not when it was built, so listeners added
        // or removed in between are included or skipped.
        Iterator iterator = this.owner.listeners.iterator();

        while(iterator.hasNext()) {
            DeviceTapListener listener = (DeviceTapListener)iterator.next();
            listener.onDeviceTapDataReset(this.state);
        }

    }
}
