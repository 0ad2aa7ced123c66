/*
 * Delivers one key and value to each DeviceInfoHelper listener when the handler runs it. It reads
 * the owner's listener set at run time, so the listeners present then are called, not those
 * present when the task was posted.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.DeviceInfoKey;
import com.ralrevio.activitydata.DeviceInfoListener;

import java.util.Iterator;

class DeviceInfoNotifyTask implements Runnable {
    final DeviceInfoHelper owner;
    final DeviceInfoKey infoType;
    final String value;

    DeviceInfoNotifyTask(DeviceInfoHelper owner, DeviceInfoKey infoType, String value) {
        this.owner = owner;
        this.infoType = infoType;
        this.value = value;
    }

    @Override
    public void run() {
        // The copy-on-write iterator is a snapshot, so a listener that removes itself inside
        // onInfo does not disturb the loop.
        Iterator iterator = this.owner.listeners.iterator();

        while(iterator.hasNext()) {
            DeviceInfoListener listener = (DeviceInfoListener)iterator.next();
            listener.onInfo(this.infoType, this.value);
        }

    }
}
