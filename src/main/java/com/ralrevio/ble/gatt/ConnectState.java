package com.ralrevio.ble.gatt;

/**
 * The states of an active connection.
 */
public enum ConnectState {

    /**
     * The Gatt state machine has not been started.
     */
    NULL,

    /**
     * The Gatt state machine is waiting for a connect.
     */
    WAIT_CONNECT,

    /**
     * GATT Connection hasn't been made but is being established.
     */
    CONNECTING,

    /**
     * GATT Connection has been made and GATT services are being discovered.
     */
    DISCOVERING,

    /**
     * GATT is connected and services have been discovered.
     */
    CONNECTED_DISCOVERED,

    /**
     * User has asked GATT to disconnect but it hasn't yet.
     */
    USER_DISCONNECTING,

    /**
     * User has asked GATT to disconnect and it has.
     */
    USER_DISCONNECTED,

    /**
     * GATT has disconnected and the connection is being recovered.
     */
    RECOVERING
}
