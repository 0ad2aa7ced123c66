package com.ralrevio.connection;

import com.ralrevio.connector.ConnectionState;

/**
 * Last connection state relayed by a SensorConnection.
 */
class ConnectionStateHolder {

    /**
     * The state starts as DISCONNECTED, so an initial disconnected event from the device is not
     * relayed.
     */
    ConnectionState state = ConnectionState.DISCONNECTED;

}
