package com.ralrevio.ble.gatt;

/**
 * Posted on callbackHandler to report a poll. pollCount is the number of polls spent in
 * CONNECTED_DISCOVERED.
 */
class ElapsedNotifier implements Runnable {
    final GattStateMachine owner;
    final long pollCount;

    ElapsedNotifier(GattStateMachine owner, long pollCount) {
        this.owner = owner;
        this.pollCount = pollCount;
    }

    @Override
    public void run() {
        owner.listener.onConnectedPoll(pollCount);
    }
}
