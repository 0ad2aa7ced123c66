/*
 * Holds two maps keyed by tap type, one for tap data and one for counters; both are plain HashMaps
 * with no synchronization.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.DeviceTapData;
import com.ralrevio.activitydata.TapType;

import java.util.HashMap;
import java.util.Map;

class ConnectionMaps {
    final Map<TapType, DeviceTapData> tapData = new HashMap();
    final Map<TapType, CrankCounter> tapCounters = new HashMap();

    ConnectionMaps() {
    }
}
