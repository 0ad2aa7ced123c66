package com.ralrevio.ble.gatt;

/**
 * Posted on callbackHandler to report latency. pollTime is the number of polls spent in
 * CONNECTED_DISCOVERED.
 */
class ElapsedNotifier implements Runnable {
    final GattStateMachine owner;
    final long pollTime;

    ElapsedNotifier(GattStateMachine owner, long pollTime) {
        this.owner = owner;
        this.pollTime = pollTime;
    }

    @Override
    public void run() {
        owner.listener.onLatency(pollTime);
    }
}
