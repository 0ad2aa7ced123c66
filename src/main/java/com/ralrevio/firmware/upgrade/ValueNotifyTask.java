/*
 * Delivers one DeviceTapData value to the tap listeners of a DeviceTapHelper when a handler runs
 * it. The listener set is read when the task runs, so listeners added or removed between posting
 * and running change who is called.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.DeviceTapData;
import com.ralrevio.activitydata.DeviceTapListener;

import java.util.Iterator;

/**
 * Runnable that passes one tap value to every listener of the owning DeviceTapHelper.
 */
class ValueNotifyTask implements Runnable {
    final DeviceTapHelper owner;
    final DeviceTapData value;

    ValueNotifyTask(DeviceTapHelper owner, DeviceTapData value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        Iterator iterator = this.owner.listeners.iterator();

        while(iterator.hasNext()) {
            DeviceTapListener listener = (DeviceTapListener)iterator.next();
            listener.onTap(this.value);
        }

    }
}
