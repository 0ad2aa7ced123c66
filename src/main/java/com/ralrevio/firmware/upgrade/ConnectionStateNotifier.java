/*
 * Runnable that ConnectionHelper posts on a status change, carrying both the new and the previous
 * status. It iterates the helper's copy-on-write listener list as it is at run time, so listeners
 * removed after posting are not called.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ConnectionStateListener;
import com.ralrevio.activitydata.ConnectionStatus;

class ConnectionStateNotifier implements Runnable {
    
    final ConnectionHelper helper;
    final ConnectionStatus newState;
    final ConnectionStatus oldState;
    
    ConnectionStateNotifier(ConnectionHelper helper, ConnectionStatus newState, ConnectionStatus oldState) {
        this.helper = helper;
        this.newState = newState;
        this.oldState = oldState;
    }

    @Override
    public void run() {
        for (ConnectionStateListener listener : helper.listeners) {
            listener.onConnectionStatusChanged(newState, oldState);
        }
    }
    
}
