/*
 * Runnable, posted by WccpHelper.changeState, that delivers one pair of state and error to every
 * registered callback.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ConnectionCallback;
import com.ralrevio.activitydata.ConnectionError;
import com.ralrevio.activitydata.ConnectionState;

class StateChangeNotifier implements Runnable {

    final ConnectionState state;

    final ConnectionError error;
    
    final WccpHelper helper;

    StateChangeNotifier(WccpHelper helper, ConnectionState connectionState,
            ConnectionError connectionError) {
        this.helper = helper;
        this.state = connectionState;
        this.error = connectionError;
    }

    public void run() {
        for (ConnectionCallback callback : helper.listeners) {
            callback.onResult(state, error);
            // Each callback gets onResult first and then, only for ACCEPTED, onAccepted, before
            // the next callback is called. Iterating the CopyOnWriteArraySet walks a snapshot, so
            // callbacks added or removed meanwhile do not affect this pass.
            if (state == ConnectionState.ACCEPTED) {
                callback.onAccepted();
            }
        }
    }
}
