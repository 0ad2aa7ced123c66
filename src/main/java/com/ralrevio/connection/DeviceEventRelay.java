/*
 * Forwards events from a BaseDevice to the SensorConnection that owns it. Each of the four state
 * events first records the new state in the connection's shared ConnectionStateHolder. Only when
 * that state differs from the stored one does it notify every registered SensorConnectionListener
 * and then the ConnectionCallbacks, so a repeated event for the same state is dropped. Errors and
 * capability detections reach the listeners on every call. Errors also go to analytics, and
 * firmware-update requests go only to the callbacks.
 */
package com.ralrevio.connection;

import com.ralrevio.connector.ConnectionState;
import com.ralrevio.connector.FailureReason;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.network.device.BaseDevice;
import com.ralrevio.network.device.DeviceEventListener;
import com.ralrevio.analytics.Analytics;

class DeviceEventRelay implements DeviceEventListener {

    /**
     * Owning connection, whose log, listeners, state and callbacks fields are read directly
     * through package access.
     */
    final SensorConnection connection;

    DeviceEventRelay(SensorConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onDeviceConnecting(BaseDevice device) {
        connection.log.debug("<< onDeviceConnecting");
        // Listeners are told before the callbacks object, and this two-step order is the same in
        // all four state handlers.
        if (setConnectionState(ConnectionState.CONNECTING)) {
            for (SensorConnectionListener listener : connection.listeners) {
                listener.onStateChanged(connection, ConnectionState.CONNECTING);
            }
            connection.callbacks.onConnecting(connection);
        }
    }

    @Override
    public void onDeviceConnected(BaseDevice device) {
        connection.log.debug("<< onDeviceConnected");
        if (setConnectionState(ConnectionState.CONNECTED)) {
            for (SensorConnectionListener listener : connection.listeners) {
                listener.onStateChanged(connection, ConnectionState.CONNECTED);
            }
            connection.callbacks.onConnected(connection);
        }
    }

    @Override
    public void onDeviceDisconnecting(BaseDevice device) {
        connection.log.debug("<< onDeviceDisconnecting");
        if (setConnectionState(ConnectionState.DISCONNECTING)) {
            for (SensorConnectionListener listener : connection.listeners) {
                listener.onStateChanged(connection, ConnectionState.DISCONNECTING);
            }
            connection.callbacks.onDisconnecting(connection);
        }
    }

    @Override
    public void onDeviceDisconnected(BaseDevice device) {
        connection.log.debug("<< onDeviceDisconnected");
        if (setConnectionState(ConnectionState.DISCONNECTED)) {
            for (SensorConnectionListener listener : connection.listeners) {
                listener.onStateChanged(connection, ConnectionState.DISCONNECTED);
            }
            connection.callbacks.onDisconnected(connection);
        }
    }

    @Override
    public void onDeviceError(BaseDevice device, FailureReason failureReason) {
        // Errors are not deduplicated, so each error reaches every listener and analytics even
        // when the same reason repeats.
        connection.log.warn("<< onDeviceError", failureReason);
        for (SensorConnectionListener listener : connection.listeners) {
            listener.onError(connection, failureReason);
        }
        // Send analytics
        Analytics.sendDeviceError(connection.getContext(), connection.getProductType(), failureReason);
    }

    @Override
    public void onFirmwareUpdateRequired(BaseDevice device, String serverVersion, String deviceFirmwareVersion) {
        connection.log.debug("<< onFirmwareUpdateRequired", serverVersion, deviceFirmwareVersion);
        connection.callbacks.onFirmwareUpdateRequired(connection, serverVersion, deviceFirmwareVersion);
    }

    /**
     * Compare-and-set under the holder's lock: it stores the state and returns true only if the
     * state differs, so two threads reporting the same new state cause one notification. Because
     * the holder starts at DISCONNECTED, a first DISCONNECTED event returns false and notifies no
     * one.
     */
    private boolean setConnectionState(ConnectionState state) {
        connection.log.debug("setConnectionState", state);
        synchronized (connection.state) {
            if (connection.state.state == state) {
                return false;
            } else {
                connection.state.state = state;
                return true;
            }
        }
    }

    @Override
    public void onCapabilityDetected(BaseDevice device, SensorType capabilityType) {
        connection.log.debug("<< onNewCapabilityDetected", capabilityType);
        for (SensorConnectionListener listener : connection.listeners) {
            listener.onCapabilityDetected(connection, capabilityType);
        }
        // Listeners are notified even for a type the params do not list, and the mismatch is only
        // logged as a warning.
        if (!connection.getParams().supports(capabilityType)) {
            connection.log.warn("onNewCapabilityDetected", capabilityType, "unexpected for", connection.getProductType());
        }
    }

}
