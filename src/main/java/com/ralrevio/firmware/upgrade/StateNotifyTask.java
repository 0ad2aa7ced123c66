package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.DeviceTapListener;
import com.ralrevio.activitydata.TapType;

import java.util.Iterator;

/**
 * Runnable that tells every listener of the owning TapHelper the given tap type, one call per
 * listener.
 */
class StateNotifyTask implements Runnable {
    final TapHelper owner;
    final TapType state;

    StateNotifyTask(TapHelper owner, TapType state) {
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
            listener.onTapType(this.state);
        }

    }
}
