/*
 * Runnable posted by PacketHelper that hands one crank revolution snapshot to each crank listener
 * registered when it runs, on the helper's handler thread.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.BikeCrankRevsData;
import com.ralrevio.activitydata.BikeCrankRevsListener;

class CrankRevsNotifier implements Runnable {
    
    final PacketHelper helper;
    final BikeCrankRevsData data;
    
    CrankRevsNotifier(PacketHelper helper, BikeCrankRevsData data) {
        this.helper = helper;
        this.data = data;
    }

    @Override
    public void run() {
        for (BikeCrankRevsListener target : helper.crankListeners) {
            target.onBikeCrankRevs(data);
        }
    }
    
}
