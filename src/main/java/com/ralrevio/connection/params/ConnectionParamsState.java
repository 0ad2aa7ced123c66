package com.ralrevio.connection.params;

/**
 * Modifiable meta data for the connection
 */
class ConnectionParamsState {

    String name;

    int rssi = 0;

    /**
     * Starts at the creation time, so getRssiAge reports the params' age until the first reading
     * arrives.
     */
    long rssiTime = System.currentTimeMillis();

}
