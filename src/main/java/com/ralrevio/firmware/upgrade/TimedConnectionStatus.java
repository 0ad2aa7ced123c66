/*
 * Connection status with the time it was last set, starting as CONNECTING at construction.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ConnectionStatus;

class TimedConnectionStatus {

    ConnectionStatus state;
    long timestamp;

    TimedConnectionStatus() {
        state = ConnectionStatus.CONNECTING;
        timestamp = System.currentTimeMillis();
    }

}
