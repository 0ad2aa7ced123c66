package com.ralrevio.ble.gatt;

/**
 * Runs on callbackHandler and turns a new state into one listener call. NULL, CONNECTING and
 * DISCOVERING produce no call. WAIT_CONNECT and RECOVERING both produce onDisconnected.
 */
class StateChangeNotifier implements Runnable {
    final GattStateMachine owner;
    final ConnectState state;

    StateChangeNotifier(GattStateMachine owner, ConnectState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run() {
        switch (state) {
            case NULL:
                break;

            case WAIT_CONNECT:
                owner.listener.onDisconnected();
                break;

            case CONNECTING:
                break;

            case DISCOVERING:
                break;

            case CONNECTED_DISCOVERED:
                owner.listener.onConnecting();
                break;

            case USER_DISCONNECTING:
                owner.listener.onDiscovering();
                break;

            case USER_DISCONNECTED:
                owner.listener.onConnected();
                break;

            case RECOVERING:
                owner.listener.onDisconnected();
                break;

            default:
                throw new AssertionError("Unexpected enum constant " + state);
        }
    }
}
