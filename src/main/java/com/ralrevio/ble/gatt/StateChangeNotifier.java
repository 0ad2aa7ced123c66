package com.ralrevio.ble.gatt;

/**
 * Runs on callbackHandler and turns a new state into one listener call. NULL, CONNECTING and
 * DISCOVERING produce no call. WAIT_CONNECT and RECOVERING both produce onConnecting.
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
                owner.listener.onConnecting();
                break;

            case CONNECTING:
                break;

            case DISCOVERING:
                break;

            case CONNECTED_DISCOVERED:
                owner.listener.onConnected();
                break;

            case USER_DISCONNECTING:
                owner.listener.onDisconnecting();
                break;

            case USER_DISCONNECTED:
                owner.listener.onDisconnected();
                break;

            case RECOVERING:
                owner.listener.onConnecting();
                break;

            default:
                throw new AssertionError("Unexpected enum constant " + state);
        }
    }
}
