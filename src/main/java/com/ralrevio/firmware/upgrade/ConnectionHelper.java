/*
 * Tracks the connection status as a sensor capability, driven by the BaseHelper lifecycle
 * callbacks. onConnecting, onStart, onDisconnecting and onDisconnected each run the base behavior
 * first and then set CONNECTING, CONNECTED, DISCONNECTING or DISCONNECTED. The status and the time
 * it was last set share one TimedConnectionStatus, which also serves as their lock. A listener
 * notification is posted to the handler only when the status actually changes and at least one
 * listener is registered.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ConnectionStateListener;
import com.ralrevio.activitydata.ConnectionStateSource;
import com.ralrevio.activitydata.ConnectionStatus;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.logging.Logger;
import com.ralrevio.packet.Packet;
import com.ralrevio.units.Duration;

import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectionHelper extends BaseHelper implements ConnectionStateSource {

    private static final String LOG_TAG = "Conn_Helper";
    private static final Logger log = new Logger(LOG_TAG);

    /**
     * An array list, so adding the same listener twice makes it receive each change twice.
     */
    final CopyOnWriteArrayList<ConnectionStateListener> listeners = new CopyOnWriteArrayList<ConnectionStateListener>();

    private final TimedConnectionStatus connectionState = new TimedConnectionStatus();

    public ConnectionHelper(ChangeListener host) {
        super(host);
        // Registered at construction, so the host learns of the Connection capability before any
        // packet arrives.
        registerCapability(SensorType.Connection);
    }

    @Override
    public void addListener(ConnectionStateListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void clearListeners() {
        listeners.clear();
    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        synchronized (connectionState) {
            return connectionState.state;
        }
    }

    @Override
    public Duration getConnectionTime() {
        synchronized (connectionState) {
            // Measured from the last setState call, even one that repeated the same status; for
            // example, set at 1000 ms and read at 6000 ms gives 5000 ms.
            return Duration.ofMillis(System.currentTimeMillis() - connectionState.timestamp);
        }
    }

    /**
     * Overrides the base check and answers from this helper's own status instead of asking the
     * host.
     */
    @Override
    public boolean isConnected() {
        synchronized (connectionState) {
            return connectionState.state == ConnectionStatus.CONNECTED;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setState(ConnectionStatus.CONNECTED);
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        setState(ConnectionStatus.CONNECTING);
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
        setState(ConnectionStatus.DISCONNECTED);
    }

    @Override
    public void onDisconnecting() {
        // The base call clears the listeners before the status becomes DISCONNECTING, so that
        // change normally finds the list empty and posts nothing.
        super.onDisconnecting();
        setState(ConnectionStatus.DISCONNECTING);
    }

    @Override
    public void onPacket(Packet packet) {}
    
    @Override
    public void removeListener(ConnectionStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyStateChanged(ConnectionStatus newState, ConnectionStatus oldState) {
        log.info("notifyStateChanged", newState, oldState);
        if (!listeners.isEmpty()) {
            handler.post(new ConnectionStateNotifier(this, newState, oldState));
        }
    }

    private void setState(ConnectionStatus newState) {
        synchronized (connectionState) {
            ConnectionStatus oldState = connectionState.state;
            connectionState.state = newState;
            connectionState.timestamp = System.currentTimeMillis();
            if (newState != oldState) {
                notifyStateChanged(newState, oldState);
            }
        }
    }

}
