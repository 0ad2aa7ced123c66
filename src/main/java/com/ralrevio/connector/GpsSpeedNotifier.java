/*
 * Runnable that GpsConnector posts to its Handler; it gives one sample to each listener in the
 * snapshot list, in list order.
 */
package com.ralrevio.connector;

import com.ralrevio.activitydata.GpsSpeedData;
import com.ralrevio.activitydata.GpsSpeedListener;

import java.util.List;

class GpsSpeedNotifier implements Runnable {
    
    final GpsConnector owner;
    
    final List listeners;
    
    final GpsSpeedData sample;
    
    GpsSpeedNotifier(GpsConnector owner, List listeners, GpsSpeedData sample) {
        this.owner = owner;
        this.listeners = listeners;
        this.sample = sample;
    }

    @Override
    public void run() {
        // The raw list is cast back to GpsSpeedListener elements, matching the copy that
        // GpsConnector.notifyListeners builds from its listener set.
        for (GpsSpeedListener listener : (List<GpsSpeedListener>) listeners) {
            listener.onData(sample);
        }
    }
}
