/*
 * Lists four connection phases: disconnected, connecting, connected and disconnecting.
 */
package com.ralrevio.connector;

public enum ConnectionState {

    DISCONNECTED,
    
    CONNECTING,
    
    CONNECTED,
    
    DISCONNECTING,
    
}
