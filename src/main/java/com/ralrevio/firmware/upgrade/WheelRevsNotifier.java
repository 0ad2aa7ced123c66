/*
 * Runnable posted by PacketHelper that delivers one wheel speed snapshot to every wheel listener
 * in the set at the time it runs.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.WheelSpeedData;
import com.ralrevio.activitydata.WheelSpeedListener;

class WheelRevsNotifier implements Runnable {
    
    final PacketHelper helper;
    final WheelSpeedData data;
    
    WheelRevsNotifier(PacketHelper helper, WheelSpeedData data) {
        this.helper = helper;
        this.data = data;
    }

    @Override
    public void run() {
        for (WheelSpeedListener target : helper.wheelListeners) {
            target.onData(data);
        }
    }
    
}
