/*
 * Shared state of GpsConnector, which also locks on it: the listener set, the last sample and the
 * started flag.
 */
package com.ralrevio.connector;

import com.ralrevio.activitydata.GpsSpeedData;
import com.ralrevio.activitydata.GpsSpeedListener;

import java.util.HashSet;
import java.util.Set;

class GpsState {
    
    final Set<GpsSpeedListener> listeners = new HashSet<>();
    
    GpsSpeedData latestSample;
    
    boolean started;

}
