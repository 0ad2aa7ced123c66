/*
 * Posted on callbackHandler by enterRecovery; when it runs, it passes the stored failure reason to
 * the owner's listener through onError.
 */
package com.ralrevio.ble.gatt;

import com.ralrevio.connector.FailureReason;

class FailureNotifier implements Runnable {
    final GattStateMachine owner;
    final FailureReason reason;

    FailureNotifier(GattStateMachine owner, FailureReason reason) {
        this.owner = owner;
        this.reason = reason;
    }

    @Override
    public void run() {
        owner.listener.onError(reason);
    }
}
