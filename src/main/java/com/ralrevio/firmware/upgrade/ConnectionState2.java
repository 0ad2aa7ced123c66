package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ConnectionStatus;

class ConnectionState2 {

    ConnectionStatus state;
    long timestamp;

    /**
     * A new helper begins in CONNECTING, timed from its construction.
     */
    ConnectionState2() {
        state = ConnectionStatus.CONNECTING;
        timestamp = System.currentTimeMillis();
    }

}
