/*
 * Extends the connection callbacks interface without adding any methods of its own.
 */
package com.ralrevio.connector;

public interface ExtendedConnectionCallbacks extends ConnectionCallbacks {
    
}
