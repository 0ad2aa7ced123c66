/*
 * Runnable posted to a handler that delivers one battery reading to every listener in the helper's
 * listeners collection as it stands when run executes.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.BatteryData;
import com.ralrevio.activitydata.BatteryListener;

class BatteryDataNotifier implements Runnable {
    
    final BatteryHelper helper;
    final BatteryData event;
    
    BatteryDataNotifier(BatteryHelper helper, BatteryData event) {
        this.helper = helper;
        this.event = event;
    }

    @Override
    public void run() {
        for (BatteryListener target : helper.listeners) {
            target.onData(event);
        }
    }
    
}
