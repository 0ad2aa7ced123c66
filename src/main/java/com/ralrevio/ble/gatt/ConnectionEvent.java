/*
 * Inputs to the connection state machine: user requests, GATT connection and discovery results,
 * and polls.
 */
package com.ralrevio.ble.gatt;

enum ConnectionEvent {

    USER_CONNECT,
    GATT_CONN_OK,
    GATT_CONN_NOK,
    GATT_DISCONN_OK,
    GATT_DISCONN_NOK,
    GATT_SERVICES_DISCOVERED,
    POLL,
    USER_DISCONNECT,
}
