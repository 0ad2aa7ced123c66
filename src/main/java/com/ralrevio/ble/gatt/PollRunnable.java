/*
 * Sends one POLL event to the owner, then reschedules itself unless USER_DISCONNECTED stops it.
 */
package com.ralrevio.ble.gatt;

class PollRunnable implements Runnable {
    final GattStateMachine owner;


    PollRunnable(GattStateMachine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sendEvent(ConnectionEvent.POLL);
        owner.schedulePoll(); // Always.
    }
}
