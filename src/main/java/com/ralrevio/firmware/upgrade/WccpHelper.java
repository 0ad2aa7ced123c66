/*
 * Runs a connection confirmation handshake with the device over one control point characteristic.
 * connect stores the role, names and app UUID, takes exclusive mode on the characteristic and
 * sends an init request. onPacket then answers each response with the next request (app UUID,
 * device name, app name, confirm), checking at each step the connection id the device assigned. A
 * WccpTimeoutPoller fails the procedure when it runs too long, and changeState stops polling and
 * releases exclusive mode on ACCEPTED, REJECTED or FAILED. All session fields live in one
 * ConfirmationSession, which is also the lock, and listeners hear of changes through posted
 * StateChangeNotifier tasks.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.ConnectionCallback;
import com.ralrevio.activitydata.ConnectionError;
import com.ralrevio.activitydata.ConnectionRole;
import com.ralrevio.activitydata.ConnectionState;
import com.ralrevio.activitydata.DeviceConnection;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.ble.gatt.GattCharacteristic;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.c.f.connection.ConnectionAppNamePacket;
import com.ralrevio.c.f.connection.ConnectionAppUuidPacket;
import com.ralrevio.c.f.connection.ConnectionConfirmPacket;
import com.ralrevio.c.f.connection.ConnectionDeviceNamePacket;
import com.ralrevio.c.f.connection.ConnectionInitPacket;
import com.ralrevio.c.f.connection.ConnectionResult;
import com.ralrevio.c.f.connection.WccpConnectionConfirmPacket;
import com.ralrevio.bletools.FeatureFlags;
import com.ralrevio.bletools.FeatureKey;
import com.ralrevio.scheduler.PeriodicTask;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs the connection confirmation procedure over the Wahoo connection control point.
 */
public class WccpHelper extends BaseConnection implements DeviceConnection {

    /**
     * TAG is a compile-time constant, so this initializer sees "WCCP_Helper" even though TAG is
     * declared further down.
     */
    final static Logger LOG = new Logger(WccpHelper.TAG);
    
    private final static String TAG = "WCCP_Helper";

    /**
     * Period of timeout checks
     */
    private static final int POLL_INTERVAL_MS = 1000;

	/**
	 * Time allowed for the confirmation procedure before it fails
	 */
    static final int TIMEOUT_MS = 30 * 1000;
    
    /**
     * In this copy-on-write set, a duplicate registration is ignored. StateChangeNotifier can
     * iterate it while callbacks are added or removed.
     */
    final CopyOnWriteArraySet<ConnectionCallback> listeners = new CopyOnWriteArraySet<ConnectionCallback>();

    /**
     * Holds the procedure's state and is also the lock that guards it. The getters, onPacket,
     * connect, changeState and the timeout poller all synchronize on it.
     */
    final ConfirmationSession state = new ConfirmationSession();

    final PeriodicTask poller;

    /**
     * @param observer owner of this helper
     * @param rawPacket the connection control point characteristic
     */
    public WccpHelper(ControlPointHost observer, RawPacket rawPacket) {
        // The base class keeps the host and characteristic; getControlPointHost, sendPacket and
        // handler used below come from it.
        super(observer, rawPacket);
        poller = new WccpTimeoutPoller(this, POLL_INTERVAL_MS);
        // Any characteristic other than the connection control point is rejected with
        // AssertionError, so an instance only talks to that characteristic.
        if (!rawPacket.isType(GattCharacteristic.WAHOO_CONNECTION_CONTROL_POINT)) {
            throw new AssertionError("Unexpected characteristic type " + rawPacket.getCharacteristic()); 
        }
    }

    @Override
    public void addCallback(ConnectionCallback listener) {
        listeners.add(listener);
    }

    @Override
    public String getAppName() {
        synchronized (state) {
            return state.appName;
        }
    }

    @Override
    public UUID getAppUuid() {
        synchronized (state) {
            return state.appUuid;
        }
    }

    /**
     * Returns the stored device name, not a hardware address.
     */
    @Override
    public String getDeviceName() {
        synchronized (state) {
            return state.deviceName;
        }
    }
    
    @Override
    public ConnectionError getError() {
        synchronized (state) {
            return state.error;
        }
    }
    
    @Override
    public ConnectionRole getRole() {
        synchronized (state) {
            return state.mode;
        }
    }
    
    @Override
    public ConnectionState getConnectionState() {
        synchronized (state) {
            return state.state;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Advertises the ConfirmConnection capability after the base start logic has run.
        registerCapability(SensorType.ConfirmConnection);
    }
    
    @Override
    public void onPacket(Packet packet) {
        // Responses are handled under the session lock, so they cannot interleave with connect
        // storing new parameters or with a timeout tick.
        synchronized (state) {
            PacketType packetType = packet.getType();
            switch (packetType) {
	            case WCCPR_ConnectionInitPacket: 
	                // A setup response that arrives while no procedure is pending is only logged;
	                // the same rule holds for the next four cases.
	                if (state.isInProgress()) {
	                    ConnectionInitPacket ping = (ConnectionInitPacket) packet;
	                    if (ping.getStatus().isSuccess()) {
	                        // This id from the first response must be echoed by every later
	                        // response; the next request, the app UUID, carries it.
	                        state.connectionId = ping.getConnectionId();
	                        LOG.info("processPacket saving connectionId", state.connectionId);
	                        sendSetConnectionAppUuid(state.connectionId, state.appUuid);
	                        poller.resetCount();
	                    } else {
	                        LOG.error("processPacket", packetType, "FAILED", ping.getStatus());
	                        changeState(ConnectionState.FAILED, ConnectionError.DEVICE_ERROR); // fail
	                    }
	                } else {
	                    LOG.error("processPacket", packetType, "UNEXPECTED");
	                }
	                break;
	            case WCCPR_ConnectionAppUuidPacket:
	                if (state.isInProgress()) {
	                    ConnectionAppUuidPacket ping = (ConnectionAppUuidPacket) packet;
	                    if (ping.getStatus().isSuccess()) {
	                        // A response with a different id than the one saved from the init
	                        // response ends the procedure as FAILED with CONNECTION_ID_MISMATCH.
	                        // The same check guards each later step.
	                        if (ping.getConnectionId() == state.connectionId) {
	                            sendSetConnectionDeviceName(state.connectionId, state.deviceName);
	                            poller.resetCount();
	                        } else {
	                            LOG.error("processPacket", packetType, "MISMATCH", state.connectionId, ping.getConnectionId());
	                            changeState(ConnectionState.FAILED, ConnectionError.CONNECTION_ID_MISMATCH); // fail
	                        }
	                    } else {
	                        LOG.error("processPacket", packetType, "FAILED", ping.getStatus());
	                        changeState(ConnectionState.FAILED, ConnectionError.DEVICE_ERROR); // fail
	                    }
	                } else {
	                    LOG.error("processPacket", packetType, "UNEXPECTED");
	                }
	                break;
	            case WCCPR_ConnectionDeviceNamePacket:
	                if (state.isInProgress()) {
	                    ConnectionDeviceNamePacket ping = (ConnectionDeviceNamePacket) packet;
	                    if (ping.getConnectionId() == state.connectionId) {
	                        sendSetConnectionAppName(state.connectionId, state.appName);
	                        poller.resetCount();
	                    } else {
	                        LOG.error("processPacket", packetType, "MISMATCH", state.connectionId, ping.getConnectionId());
	                        changeState(ConnectionState.FAILED, ConnectionError.CONNECTION_ID_MISMATCH); // fail
	                    }
	                } else {
	                    LOG.error("processPacket", packetType, "UNEXPECTED");
	                }
	                break;
	            case WCCPR_ConnectionAppNamePacket:
	                if (state.isInProgress()) {
	                    ConnectionAppNamePacket ping = (ConnectionAppNamePacket) packet;
	                    if (ping.getConnectionId() == state.connectionId) {
	                        // This is the last request of the setup sequence; its response moves
	                        // the procedure to waiting for user confirmation.
	                        sendConnectionConfirm(state.connectionId);
	                        poller.resetCount();
	                    } else {
	                        LOG.error("processPacket", packetType, "MISMATCH", state.connectionId, ping.getConnectionId());
	                        changeState(ConnectionState.FAILED, ConnectionError.CONNECTION_ID_MISMATCH); // fail
	                    }
	                } else {
	                    LOG.error("processPacket", packetType, "UNEXPECTED");
	                }
	                break;
	            case WCCPR_ConnectionConfirmPacket:
	                if (state.isInProgress()) {
	                    ConnectionConfirmPacket ping = (ConnectionConfirmPacket) packet;
	                    if (ping.getStatus().isSuccess()) {
	                        if (ping.getConnectionId() == state.connectionId) {
	                            LOG.info("processPacket", packetType, "waiting for user confirmation");
	                            // The poller is stopped so that TIMEOUT_MS does not apply while
	                            // the user decides.
	                            poller.stop(); // stop poller while we wait for user to confirm
	                            changeState(ConnectionState.WAITING_USER_CONFIRMATION, null);
	                        } else {
	                            LOG.error("processPacket", packetType, "MISMATCH", state.connectionId, ping.getConnectionId());
	                            changeState(ConnectionState.FAILED, ConnectionError.CONNECTION_ID_MISMATCH); // fail
	                        }
	                    } else {
	                        changeState(ConnectionState.FAILED, ConnectionError.DEVICE_ERROR); // fail
	                    }
	                } else {
	                    LOG.error("processPacket", packetType, "UNEXPECTED");
	                }
	                break;
	
            // The final verdict is not gated on isInProgress; only the id is compared. SUCCESS
            // gives ACCEPTED, APP_CONNECTED leaves the state as it is, and any other result gives
            // REJECTED. Before any init response the stored id is -1, so only a packet carrying -1
            // matches then.
            case WCCP_ConnectionConfirmPacket: 
                WccpConnectionConfirmPacket ping = (WccpConnectionConfirmPacket) packet;
                if (ping.getConnectionId() == state.connectionId) {
                    ConnectionResult result = ping.getResult();
                    LOG.info("processPacket", packetType, result);
                    if (result == ConnectionResult.SUCCESS) {
                        changeState(ConnectionState.ACCEPTED, null);
                    } else if (result == ConnectionResult.APP_CONNECTED) {
                        // no state change
                    } else {
                        changeState(ConnectionState.REJECTED, null);
                    }
                } else {
                    LOG.error("processPacket", packetType, "MISMATCH", state.connectionId, ping.getConnectionId());
                    changeState(ConnectionState.FAILED, ConnectionError.CONNECTION_ID_MISMATCH); // fail
                }
                break;
            // Other packet types are ignored.
            default:
                break;
            }
        }
    }

    @Override
    protected void clearListeners() {
        listeners.clear();
    }

    @Override
    public void removeCallback(ConnectionCallback listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean connect(ConnectionRole connectionRole, String deviceName, UUID appUuid, String appName) {
        LOG.debug("requestConfirmation", connectionRole, deviceName, appUuid, appName);
        
        // The ADMIN role needs the feature flag. Asking for it without the flag throws instead of
        // returning false.
        if (connectionRole == ConnectionRole.ADMIN && !FeatureFlags.isFeatureEnabled(FeatureKey.ADMIN_CONFIRMED_CONNECTION)) {
            throw new AssertionError("ADMIN connection require the ADMIN_CONFIRMED_CONNECTION feature to be enabled");
        }
        
        boolean accepted = false;
        // Exclusive mode on the control point is requested first. If it is refused, nothing is
        // stored and false is returned.
        if (getControlPointHost().getQueue().requestExclusiveMode("WCCP_Helper", GattCharacteristic.WAHOO_CONNECTION_CONTROL_POINT)) {
            synchronized (state) {
                // A second connect while one is pending returns false and leaves the stored
                // parameters untouched.
                if (state.isInProgress()) {
                    LOG.error("requestConfirmation procedure already running");
                    return false;
                }
                state.mode = connectionRole;
                state.deviceName = deviceName;
                state.appUuid = appUuid;
                state.appName = appName;
                // The previous error is cleared, so getError reflects only this attempt.
                state.error = null;
            }

            // The state is set to WAITING_SETUP before the init request is sent, so the response
            // is processed against the new state. The poller restarts before the request, so a
            // tick can catch a device that never answers.
            changeState(ConnectionState.WAITING_SETUP, null);
            poller.cancelAndRestart();
            sendPacket(ConnectionInitPacket.encodeRequest(connectionRole), PacketType.WCCPR_ConnectionInitPacket);
            // true means the procedure started, not that the device accepted; the outcome arrives
            // through the listeners.
            accepted = true;
        } else {
            LOG.error("requestConfirmation failed to obtain exclusive mode");
        }
        return accepted;
    }

    @Override
    public boolean requestReconfirmation() {
        LOG.debug("requestReconfirmation");
        boolean accepted = false;
        synchronized (state) {
            // Reuses the parameters of the last connect, and all four must be non-null. The
            // session lock is held across connect, which takes it again; Java monitors are
            // reentrant.
            if (state.mode != null && state.deviceName != null && state.appUuid != null 
                    && state.appName != null) {
                accepted = connect(state.mode, state.deviceName, state.appUuid, state.appName);
            } else {
                LOG.error("requestReconfirmation insufficient data", 
                        state.mode, state.deviceName, state.appUuid, state.appName);
            }
        }
        return accepted;
    }    

    /**
     * Stores the new state and error, stops polling and releases exclusive mode
     * once the procedure has finished, and notifies the listeners.
     * @param connectionState Device connection status
     * @param connectionError Error associated with connection state (if any)
     */
    void changeState(ConnectionState connectionState, ConnectionError connectionError) {
        LOG.info("doStateChange", connectionState, connectionError);
        synchronized(state) {
            state.error = connectionError;
            state.state = connectionState;
            // Non-final states leave polling and exclusive mode as they are; the three final
            // states end the procedure.
            switch (connectionState) {
                case READY:
                case WAITING_SETUP:
                case WAITING_USER_CONFIRMATION:
                    break;
                case ACCEPTED:
                case REJECTED:
                case FAILED:
                    poller.stop(); // stop poller when we get a final response
                    // Released under the same name that connect passed to requestExclusiveMode.
                    getControlPointHost().getQueue().releaseExclusiveMode("WCCP_Helper");
                    break;
                default:
                    // Any ConnectionState constant added later must be placed in one of these
                    // groups, or this throws.
                    throw new AssertionError("Unexpected enum constant " + connectionState);
            }
        }
        // The notification is posted outside the lock and skipped when no listener is registered,
        // so callbacks run from the handler rather than inside changeState.
        if (!listeners.isEmpty()) {
            handler.post(new StateChangeNotifier(this, connectionState, connectionError));
        }
    }

    /**
     * Each send helper logs, encodes one request with the connection id and sends it. The packet
     * is tagged with the type that the matching onPacket case handles. The boolean result is
     * always true, and callers ignore it.
     */
    private boolean sendConnectionConfirm(int connectionId) {
        LOG.debug("sendConnectionConfirm");
        sendPacket(ConnectionConfirmPacket.encodeRequest(connectionId), 
                 PacketType.WCCPR_ConnectionConfirmPacket);
        return true;
    }
    
    private boolean sendSetConnectionAppName(int connectionId, String appName) {
        LOG.debug("sendSetConnectionAppName", appName);
        sendPacket(ConnectionAppNamePacket.encodeRequest(connectionId, appName), 
                 PacketType.WCCPR_ConnectionAppNamePacket);
        return true;
    }

    private boolean sendSetConnectionAppUuid(int connectionId, UUID appUuid) {
        LOG.debug("sendSetConnectionAppUuid", appUuid);
        sendPacket(ConnectionAppUuidPacket.encodeRequest(connectionId, appUuid),
                 PacketType.WCCPR_ConnectionAppUuidPacket);
        return true;
    }

    private boolean sendSetConnectionDeviceName(int connectionId, String deviceName) {
        LOG.debug("sendSetConnectionDeviceName", deviceName);
        sendPacket(ConnectionDeviceNamePacket.encodeRequest(connectionId, deviceName),
                 PacketType.WCCPR_ConnectionDeviceNamePacket);
        return true;
    }
    
    @Override
    public void onDisconnected() {
        super.onDisconnected();
        synchronized (state) {
            LOG.info("onDeviceNotConnected resetting confirmed state due to connection loss");
            // Only the state is reset to READY, and no listener is notified. The saved role,
            // names, UUID and connection id stay, so requestReconfirmation can rerun with them.
            state.state = ConnectionState.READY; 
        }
    }

}
