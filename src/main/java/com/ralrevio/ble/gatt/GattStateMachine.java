/*
 * Drives one Bluetooth LE device through connect, service discovery, connected, user disconnect
 * and recovery states, advanced by a poll about once per second. User connect and disconnect
 * requests and polls arrive as ConnectionEvent values through handleEvent, which hands each to the
 * handler of the current state. Handlers change state only through gotoState, which resets the
 * poll counter, reschedules polling, releases the shared connect lock where needed and posts
 * listener notifications on callbackHandler. DeviceState holds the state, counters, flags and
 * BluetoothGatt, and is the lock for all of them. Every failure goes through enterRecovery to
 * RECOVERING, which calls disconnect on each poll until its poll budget runs out, then closes the
 * GATT and returns to WAIT_CONNECT.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import java.lang.reflect.Method;

import junit.framework.Assert;

import com.ralrevio.analytics.Analytics;
import com.ralrevio.connector.FailureReason;
import com.ralrevio.logging.Logger;

import static com.ralrevio.connector.FailureReason.BTLE_CONNECTION_LOST;
import static com.ralrevio.connector.FailureReason.BTLE_CONNECT_GATT_EXCEPTION;
import static com.ralrevio.connector.FailureReason.BTLE_CONNECT_GATT_FAILURE;
import static com.ralrevio.connector.FailureReason.BTLE_CONNECT_GATT_TIMEOUT;
import static com.ralrevio.connector.FailureReason.BTLE_DISCOVER_SERVICES_FAILURE;
import static com.ralrevio.connector.FailureReason.BTLE_DISCOVER_SERVICES_TIMEOUT;
import static com.ralrevio.connector.FailureReason.BTLE_INTERUPTED;
import static com.ralrevio.connector.FailureReason.BTLE_UNEXPECTED_DISCONNECT;

class GattStateMachine {

    // ---------------------------------------------------------------------------------------------
    // Configuration

    private static final boolean debugEnabled = false;

    // ---------------------------------------------------------------------------------------------
    // Time constants

    private static final long unitStep = 1;

    /**
     * Timeouts are counted in polls, and polls come about 1000 ms apart, so CONNECTING and
     * DISCOVERING give up after about 20 s and USER_DISCONNECTING after about 10 s.
     */
    private static final long connectTimeoutPolls = unitStep * 20;
    private static final long discoverTimeoutPolls = unitStep * 20;
    private static final long disconnectTimeoutPolls = unitStep * 10;

    /**
     * Despite the Sec names, both values are stored in stateData.retries and compared with poll
     * counts in RECOVERING: 2 polls after interrupt, 10 polls after a recovery that timed out.
     */
    private static final int recoveryDelaySec = 2;
    private static final int recoveryTimeoutSec = 10;

    // ---------------------------------------------------------------------------------------------
    // Workaround scan constants

    private static final long scanTimeoutMs = 30000;

    /**
     * The autoConnect argument of connectGatt for connections started from now on.
     */
    static volatile boolean autoConnect = false;

    // ---------------------------------------------------------------------------------------------

    final Logger log;

    private final Context context;
    private final BluetoothDevice device;
    final GattListener listener;
    /**
     * Held around the connectGatt call and the storing of its result.
     */
    final Object gattLock = new Object();

    /**
     * Lock and storage for the state, pollsInState, startedAt, retries, cleanDiscovery and the
     * BluetoothGatt; every read or write of those goes through a synchronized block on it.
     */
    private final DeviceState stateData = new DeviceState();

    /**
     * The no-arg Handler binds to the Looper of the constructing thread, so the constructor must
     * run on a thread with a Looper and every poll runs on that thread.
     */
    private final Handler pollHandler = new Handler();
    /**
     * A single shared Runnable, so removeCallbacksAndMessages(null) in schedulePoll removes any
     * pending poll before a new one is posted.
     */
    private final Runnable pollTask = new PollRunnable(this);

    /**
     * Listener calls are posted here, so they run after the current event handling returns instead
     * of inside a handler.
     */
    final Handler callbackHandler = new Handler(); // Used to send callbacks async.

    /**
     * Passed to startLeScan and stopLeScan; the same instance must be used for both so the scan
     * can be stopped.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new NoOpLeScanCallback(this);
    /**
     * Passed to every connectGatt call.
     */
    private final BluetoothGattCallback gattCallback = new GattCallback(this);

    public GattStateMachine(Context context, BluetoothDevice device,
            GattListener listener) {
        this.context = context;
        this.device = device;
        this.listener = listener;

        String deviceName = "error";

        // If getName throws, the logger tag keeps the placeholder; a null name would give the tag
        // "BTLEGattSM null".
        try {
            deviceName = device.getName();
        }
        catch (Exception e) {
            // Keep the placeholder name
        }

        this.log = new Logger("BTLEGattSM " + deviceName);
        log.info("alloc-construct");

        // Starts the machine: from NULL, USER_CONNECT moves to WAIT_CONNECT, and that gotoState
        // schedules the first poll.
        sendEvent(ConnectionEvent.USER_CONNECT);
    }

    public ConnectState getState() {
        synchronized (stateData) {
            return stateData.state;
        }
    }

    public void disconnect() {
        log.info(">> disconnect");
        // Handled by the current state; in WAIT_CONNECT, CONNECTING, DISCOVERING,
        // CONNECTED_DISCOVERED and RECOVERING it starts a user disconnect, in the two disconnect
        // states it is only logged.
        sendEvent(ConnectionEvent.USER_DISCONNECT);
    }

    // ---------------------------------------------------------------------------------------------
    // Internal interface

    private long tick() {
        // Increments before returning, so the first poll after entering a state returns 1.
        // getState relocks stateData, which is allowed because Java monitors are reentrant.
        synchronized (stateData) {
            stateData.pollsInState++;
            log.debug(getState().toString() + " " + Long.toString(stateData.pollsInState));
            return stateData.pollsInState;
        }
    }

    void sendEvent(ConnectionEvent event) {
        // No payload; only GATT_CONN_NOK uses msg, as an Integer status.
        handleEvent(event, null);
    }

    /**
     * Dispatches an event to the handler of the current state.
     */
    void handleEvent(ConnectionEvent event, Object msg) {

        // The state is read once under the stateData lock; the chosen handler then runs outside
        // that lock on this snapshot.
        final ConnectState state = getState();

        // Polls come every second in most states, so they are not logged here.
        if (event != ConnectionEvent.POLL) {
            log.debug("handleEvent", event, "in", state);
        }

        switch (state) {
            case NULL:
                handleNullState(event, msg);
                break;

            case WAIT_CONNECT:
                handleWaitConnect(event, msg);
                break;

            case CONNECTING:
                handleConnecting(event, msg);
                break;

            case DISCOVERING:
                handleDiscovering(event, msg);
                break;

            case CONNECTED_DISCOVERED:
                handleConnectedDiscovered(event, msg);
                break;

            case USER_DISCONNECTING:
                handleUserDisconnecting(event, msg);
                break;

            case USER_DISCONNECTED:
                handleUserDisconnected(event, msg);
                break;

            case RECOVERING:
                handleRecovering(event, msg);
                break;

            default:
                throw new AssertionError("Unexpected enum constant " + state);
        }
    }

    /**
     * NULL accepts only USER_CONNECT and POLL; every other event throws AssertionError through
     * failUnexpectedEvent instead of just being logged.
     */
    private void handleNullState(ConnectionEvent event, Object msg) {
        switch (event) {
            case USER_CONNECT:
                gotoState(ConnectState.WAIT_CONNECT);
                break;

            case GATT_CONN_OK:
                failUnexpectedEvent(event);
                break;

            case GATT_CONN_NOK:
                failUnexpectedEvent(event);
                break;

            case GATT_DISCONN_OK:
                failUnexpectedEvent(event);
                break;

            case GATT_DISCONN_NOK:
                failUnexpectedEvent(event);
                break;

            case GATT_SERVICES_DISCOVERED:
                failUnexpectedEvent(event);
                break;

            case POLL:
                // Counts polls but has no timeout in this state.
                tick();
                break;

            case USER_DISCONNECT:
                failUnexpectedEvent(event);
                break;

            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }

    private void handleWaitConnect(ConnectionEvent event, Object msg) {
        switch (event) {
            case USER_CONNECT:
                logUnexpectedEvent(event);
                break;

            case GATT_CONN_OK:
                logUnexpectedEvent(event);
                break;

            case GATT_CONN_NOK:
                logUnexpectedEvent(event);
                break;

            case GATT_DISCONN_OK:
                logUnexpectedEvent(event);
                break;

            case GATT_DISCONN_NOK:
                logUnexpectedEvent(event);
                break;

            case GATT_SERVICES_DISCOVERED:
                logUnexpectedEvent(event);
                break;

            // Each poll is one connect attempt. If Bluetooth is off or the lock is refused, the
            // state stays WAIT_CONNECT and the next poll, about a second later, tries again.
            case POLL:
                tick();

                if (isBluetoothEnabled()) {
                    // connectLock is static, so this acquire is shared by every instance; it is
                    // released in gotoState on reaching CONNECTED_DISCOVERED, RECOVERING or
                    // USER_DISCONNECTING.
                    if (connectLock.tryAcquire(this)) {
                        log.debug("sConnectLock: Allowed to connect");

                        try {
                            synchronized (gattLock) {
                                log.info(">> GATT calling connectGatt()");

                                // autoConnect is read at the moment of the call, so a change
                                // affects only later connect attempts.
                                BluetoothGatt bluetoothGatt = device.connectGatt(context, autoConnect,
                                        gattCallback);


                                if (bluetoothGatt != null) {
                                    log.info(">> GATT connectGatt() OK");
                                    final boolean cleanDiscovery;

                                    // Read and cleared in one locked step, so a clean discovery
                                    // requested by interrupt is applied to the next connectGatt
                                    // that returns a gatt and then forgotten.
                                    synchronized (stateData) {
                                        cleanDiscovery = stateData.cleanDiscovery;
                                        stateData.cleanDiscovery = false;
                                        log.info("cleanDiscovery=", stateData.cleanDiscovery);
                                    }

                                    if (cleanDiscovery) {
                                        // The refresh result is only logged; a failed refresh does
                                        // not stop the connect.
                                        boolean refreshSuccess = refreshGatt(bluetoothGatt);
                                        log.infoIf(refreshSuccess, ">> GATT bluetoothGattRefresh()",
                                                refreshSuccess);
                                    }

                                    // setGatt asserts that no gatt is stored yet, so the previous
                                    // one must have been closed through doGattDisconnectClose with
                                    // close set.
                                    setGatt(bluetoothGatt);
                                    gotoState(ConnectState.CONNECTING);
                                }
                                else {
                                    log.error(">> GATT connectGatt() FAILED");
                                    setGatt(null);
                                    enterRecovery(BTLE_CONNECT_GATT_FAILURE);
                                }
                            }
                        }
                        catch (Exception e) {
                            log.error(">> GATT connectGatt() THREW EXCEPTION");
                            e.printStackTrace();
                            setGatt(null);
                            enterRecovery(BTLE_CONNECT_GATT_EXCEPTION);
                        }
                    }
                    else {
                        log.verbose("sConnectLock: Cannot connect at this time");
                    }
                }
                else {
                    log.error("Bluetooth not enabled");
                }
                break;

            case USER_DISCONNECT:
                // In WAIT_CONNECT normally no gatt is stored, so doGattDisconnectClose only logs a
                // warning before the state moves to USER_DISCONNECTING.
                startUserDisconnect();
                break;

            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }

    private void handleConnecting(ConnectionEvent event, Object msg) {
        switch (event) {
            case USER_CONNECT:
                logUnexpectedEvent(event);
                break;

            case GATT_CONN_OK:
                // Connection is up, so service discovery is started; discoverServices returns
                // false when the request could not be started, which counts as a discovery
                // failure.
                BluetoothGatt gatt = getGatt();
                if (gatt != null) {
                    if (gatt.discoverServices()) {
                        log.info(">> GATT discoverServices() OK");
                        gotoState(ConnectState.DISCOVERING);
                    }
                    else {
                        log.error(">> GATT discoverServices() FAIL");
                        enterRecovery(BTLE_DISCOVER_SERVICES_FAILURE);
                    }
                }
                else {
                    log.error("Cant discover. Unexpected missing BluetoothGatt");
                    enterRecovery(BTLE_DISCOVER_SERVICES_FAILURE);
                }

                break;

            case GATT_CONN_NOK:

                // The sender must pass the GATT status as an Integer; a null msg would fail on
                // unboxing and another type on the cast.
                int status = (Integer) msg;
                FailureReason failureReason = GattStatusMapper.toConnectResult(status);
                enterRecovery(failureReason);
                break;

            // A disconnect before the connect completed is treated as a failure, whichever status
            // it carries.
            case GATT_DISCONN_OK:
                enterRecovery(BTLE_UNEXPECTED_DISCONNECT);
                break;

            case GATT_DISCONN_NOK:
                enterRecovery(BTLE_UNEXPECTED_DISCONNECT);
                break;

            case GATT_SERVICES_DISCOVERED:
                logUnexpectedEvent(event);
                break;

            case POLL:

                // Example: polls 5, 10 and 15 log progress, poll 20 reaches connectTimeoutPolls
                // and enters recovery with a timeout reason.
                long pollsInState = tick();

                if (pollsInState >= connectTimeoutPolls) {
                    log.error(getState(), "TIMEOUT");
                    enterRecovery(BTLE_CONNECT_GATT_TIMEOUT);
                }
                else if ((pollsInState % 5) == 0) {
                    log.debug("Still connecting...");
                }
                break;

            case USER_DISCONNECT:
                startUserDisconnect();
                break;

            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }

    private void handleDiscovering(ConnectionEvent event, Object msg) {
        switch (event) {
            case USER_CONNECT:
                logUnexpectedEvent(event);
                break;

            case GATT_CONN_OK:
                logUnexpectedEvent(event);
                break;

            case GATT_CONN_NOK:
                // Once connected, every connect or disconnect callback is treated as a lost
                // connection.
                enterRecovery(BTLE_CONNECTION_LOST);
                break;

            case GATT_DISCONN_OK:
                enterRecovery(BTLE_CONNECTION_LOST);
                break;

            case GATT_DISCONN_NOK:
                enterRecovery(BTLE_CONNECTION_LOST);
                break;

            case GATT_SERVICES_DISCOVERED:
                // Any GATT_SERVICES_DISCOVERED moves to connected; no status is checked here.
                gotoState(ConnectState.CONNECTED_DISCOVERED);
                break;

            case POLL:

                long pollsInState = tick();

                if (pollsInState >= discoverTimeoutPolls) {
                    log.error(getState(), "TIMEOUT");
                    enterRecovery(BTLE_DISCOVER_SERVICES_TIMEOUT);
                }
                else if ((pollsInState % 5) == 0) {
                    log.debug("Still discovering...");
                }
                break;

            case USER_DISCONNECT:
                startUserDisconnect();
                break;

            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }

    private void handleConnectedDiscovered(ConnectionEvent event, Object msg) {
        switch (event) {
            case USER_CONNECT:
                logUnexpectedEvent(event);
                break;

            case GATT_CONN_OK:
                logUnexpectedEvent(event);
                break;

            case GATT_CONN_NOK:
                enterRecovery(BTLE_CONNECTION_LOST);
                break;

            case GATT_DISCONN_OK:
                enterRecovery(BTLE_CONNECTION_LOST);
                break;

            case GATT_DISCONN_NOK:
                enterRecovery(BTLE_CONNECTION_LOST);
                break;

            case GATT_SERVICES_DISCOVERED:
                logUnexpectedEvent(event);
                break;

            case POLL:
                // No timeout here; each poll reports the number of polls spent connected to the
                // listener.
                long pollsInState = tick();
                callbackHandler.post(new ElapsedNotifier(this, pollsInState));
                break;

            case USER_DISCONNECT:
                startUserDisconnect();
                break;

            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }

    /**
     * Waits for the GATT disconnect callback or disconnectTimeoutPolls, then closes the gatt
     * either way.
     */
    private void handleUserDisconnecting(ConnectionEvent event, Object msg) {
        switch (event) {
            case USER_CONNECT:
                logUnexpectedEvent(event);
                break;

            case GATT_CONN_OK:
                logUnexpectedEvent(event);
                break;

            case GATT_CONN_NOK:
                logUnexpectedEvent(event);
                break;

            case GATT_DISCONN_OK:
                // Both outcomes close the gatt and end in USER_DISCONNECTED.
                finishDisconnect();
                break;

            case GATT_DISCONN_NOK:
                finishDisconnect();
                break;

            case GATT_SERVICES_DISCOVERED:
                logUnexpectedEvent(event);
                break;

            case POLL:

                long pollsInState = tick();

                // With disconnectTimeoutPolls at 10, the tenth poll closes without a confirmation.
                if (pollsInState >= disconnectTimeoutPolls) {
                    log.error(getState(), "TIMEOUT");
                    finishDisconnect();
                }
                else if ((pollsInState % 5) == 0) {
                    log.debug("Still disconnecting...");
                }
                break;

            case USER_DISCONNECT:
                logUnexpectedEvent(event);
                break;

            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }

    /**
     * No event leaves this state here; every event is only logged.
     */
    private void handleUserDisconnected(ConnectionEvent event, Object msg) {
        switch (event) {
            case USER_CONNECT:
                logUnexpectedEvent(event);
                break;

            case GATT_CONN_OK:
                logUnexpectedEvent(event);
                break;

            case GATT_CONN_NOK:
                logUnexpectedEvent(event);
                break;

            case GATT_DISCONN_OK:
                logUnexpectedEvent(event);
                break;

            case GATT_DISCONN_NOK:
                logUnexpectedEvent(event);
                break;

            case GATT_SERVICES_DISCOVERED:
                logUnexpectedEvent(event);
                break;

            case POLL:
                // Polling stops in this state, so a poll here is unexpected.
                logUnexpectedEvent(event);
                break;

            case USER_DISCONNECT:
                logUnexpectedEvent(event);
                break;

            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }

    private void handleRecovering(ConnectionEvent event, Object msg) {
        switch (event) {
            case USER_CONNECT:
                logUnexpectedEvent(event);
                break;

            case GATT_CONN_OK:
                logUnexpectedEvent(event);
                break;

            case GATT_CONN_NOK:
                logUnexpectedEvent(event);
                break;

            // Recovery calls disconnect on each poll, so disconnect confirmations are expected
            // here and need no log.
            case GATT_DISCONN_OK:
                // Ignored in this state
                break;

            case GATT_DISCONN_NOK:
                logUnexpectedEvent(event);
                break;

            case GATT_SERVICES_DISCOVERED:
                logUnexpectedEvent(event);
                break;

            case POLL:
                // Example after interrupt: retries is 2, poll 1 gives 1 >= 2 false and only
                // disconnects, poll 2 gives 2 >= 2 true, sets retries to 10 and returns to
                // WAIT_CONNECT; a later recovery then lasts 10 polls unless interrupt sets it to 2
                // again.
                long pollsInState = tick();

                final boolean timedOut;

                synchronized (stateData) {
                    timedOut = pollsInState >= stateData.retries;

                    if (timedOut) {
                        stateData.retries = recoveryTimeoutSec;
                        log.info("recoveryTimeSec=", stateData.retries);
                    }
                }

                if (timedOut) {
                    log.error(getState(), "TIMEOUT");
                    // Closing here clears the stored gatt, which the next connectGatt in
                    // WAIT_CONNECT needs because setGatt asserts the slot is empty.
                    doGattDisconnectClose(true, true);
                    gotoState(ConnectState.WAIT_CONNECT);
                }
                else {
                    // Disconnect only, so the gatt stays stored until the timeout closes it.
                    doGattDisconnectClose(true, false);
                }
                break;

            case USER_DISCONNECT:
                // Does nothing unless this instance owns the workaround scan.
                stopWorkaroundScan();
                startUserDisconnect();
                break;

            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }

    private void gotoState(ConnectState newState) {

        final ConnectState oldState;
        // startedAt marks entry into the current state, so duration is the time spent in oldState.
        long started = System.currentTimeMillis();
        long duration = 0;
        synchronized (stateData) {
            oldState = stateData.state;

            // Entering the same state again does not reset the poll counter or notify the
            // listener.
            if (oldState != newState) {
                log.info("gotoState", oldState, ">>", newState);

                stateData.state = newState;
                // Reset so each state's timeout counts from its own entry.
                stateData.pollsInState = 0;

                duration = started - stateData.startedAt;
                stateData.startedAt = started;

                log.debug(getState().toString() + " 0");
            }
        }

        // Runs even when the state did not change, which restarts the 1000 ms delay before the
        // next poll.
        schedulePoll();

        // Release the shared connect lock once the connect attempt is over
        if (newState.equals(ConnectState.CONNECTED_DISCOVERED)
                || newState.equals(ConnectState.RECOVERING)
                || newState.equals(ConnectState.USER_DISCONNECTING)) {

            log.debug("sConnectLock: release");
            // CONNECTING and DISCOVERING keep the lock, so this instance holds it from connectGatt
            // until it is connected, recovering or disconnecting.
            connectLock.release(this);
        }

        // Clean up all polling resources on Thread Handler for Garbage Collection
        if (newState.equals(ConnectState.USER_DISCONNECTED)) {
            // schedulePoll already skipped posting for this state; this also drops any other
            // queued poll messages so polling ends.
            pollHandler.removeCallbacksAndMessages(null);
            System.gc();
        }


        //@formatter:off
      if (oldState != newState) {
          // Posted before any FailureNotifier from enterRecovery, so the listener sees the state
          // change first.
          callbackHandler.post(new StateChangeNotifier(this, newState));
          Analytics.sendBtConnectionStateTime(context, oldState.toString(), duration);
      }
      //@formatter:on
    }

    /**
     * Schedule the next poll.
     */
    final void schedulePoll() {
        // Removing before posting leaves at most one pending poll on pollHandler.
        pollHandler.removeCallbacksAndMessages(null);

        if (!getState().equals(ConnectState.USER_DISCONNECTED)) {
            pollHandler.postDelayed(pollTask, 1000L);
        }
    }

    /**
     * disconnect and close are chosen separately: recovery polls and user disconnect only
     * disconnect, while timeouts, interrupt and finishDisconnect also close.
     */
    private void doGattDisconnectClose(final boolean disconnect, final boolean close) {
        BluetoothGatt gatt = getGatt();

        //@formatter:off
        if (gatt != null) {
            if (disconnect) {
                log.info(">> GATT disconnect()");

                try {
                    // Exceptions are logged and reported to Analytics, and close is still
                    // attempted afterwards.
                    gatt.disconnect();
                } catch (final Exception e) {
                    log.error("doGattDisconnectClose disconnect", e.getMessage());
                    e.printStackTrace();
                    Analytics.logError(context, "BTLEGattSM", "doGattDisconnectClose", "disconnect", e.getMessage());
                }
            }
            
            if (close) {
                log.info(">> GATT close()");

                try {
                    gatt.close();
                } catch (final Exception e) {
                    log.error("doGattDisconnectClose close", e.getMessage());
                    e.printStackTrace();
                    Analytics.logError(context, "BTLEGattSM", "doGattDisconnectClose", "close", e.getMessage());
                }
                
                // Cleared even when close threw, so the next connect can store a new gatt.
                setGatt(null);
            }
        } else {
            // Seen when disconnecting before any gatt was stored or after it was already closed.
            log.warn("doGattDisconnectClose: BluetoothGatt is null");
        }
        //@formatter:on
    }

    private void finishDisconnect() {
        // Closes the gatt that startUserDisconnect kept open.
        doGattDisconnectClose(true, true);
        gotoState(ConnectState.USER_DISCONNECTED);
    }

    private void startUserDisconnect() {
        // Only disconnects; close waits for the disconnect callback or the timeout in
        // USER_DISCONNECTING.
        doGattDisconnectClose(true, false);
        gotoState(ConnectState.USER_DISCONNECTING);
    }

    /**
     * @param reason failure reason reported to the listener
     */
    private void enterRecovery(FailureReason reason) {
        // The state changes first, so a listener handling onError already sees RECOVERING.
        gotoState(ConnectState.RECOVERING);
        callbackHandler.post(new FailureNotifier(this, reason));
    }

    /**
     * Ownership is claimed under workaroundLock before the adapter is checked, so this instance
     * stays owner even if Bluetooth is off or startLeScan fails, and other instances return early.
     */
    private void startWorkaroundScan() {
        synchronized (workaroundLock) {
            if (workaroundScanOwner != null) {
                return;
            }

            workaroundScanOwner = this;
        }

        BluetoothManager manager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        if ((adapter != null) && adapter.isEnabled()) {
            if (adapter.startLeScan(leScanCallback)) {
                log.debug("doStartWorkaroundScan startLeScan OK");
            }
            else {
                log.error("doStartWorkaroundScan startLeScan FAILED");
            }
        }
        else {
            log.error("doStartWorkaroundScan BT is not enabled");
        }
    }

    private void stopWorkaroundScan() {
        synchronized (workaroundLock) {
            // Only the owner stops the scan; GattStateMachine does not override equals, so this
            // compares identity.
            if (!equals(workaroundScanOwner)) {
                return;
            }

            workaroundScanOwner = null;
        }

        BluetoothManager manager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        if ((adapter != null) && adapter.isEnabled()) {
            log.debug("doStopWorkaroundScan stopping scan");
            // Needs the same callback object that was passed to startLeScan.
            adapter.stopLeScan(leScanCallback);
        }
        else {
            log.error("doStopWorkaroundScan BT is not enabled");
        }
    }

    /**
     * A missing adapter counts as disabled.
     */
    private boolean isBluetoothEnabled() {
        BluetoothManager manager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = manager.getAdapter();

        if (adapter != null) {
            if (adapter.isEnabled()) {
                return true;
            }
        }

        return false;
    }

    private void logUnexpectedEvent(ConnectionEvent event) {
        // Used by every state except NULL, where unexpected events throw instead.
        log.error("Unexpected event", event, "in state", getState());
    }

    private void failUnexpectedEvent(ConnectionEvent event) {
        throw new AssertionError("Unexpected event " + event + " in state " + getState());
    }

    /**
     * Read under the stateData lock, so it returns the gatt last stored by setGatt.
     */
    public BluetoothGatt getGatt() {
        synchronized (stateData) {
            return stateData.gatt;
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    private void setGatt(BluetoothGatt value) {
        synchronized (stateData) {
            if (value != null) {
                // Storing a new gatt over one that was never cleared fails this assertion; storing
                // null is always allowed.
                Assert.assertNull(stateData.gatt);
            }
            stateData.gatt = value;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        log.info("alloc-finalize");
        super.finalize();
    }

    /**
     * Forces a reconnect: sets the next recovery length, may request a clean discovery, and unless
     * already recovering closes the gatt and enters RECOVERING with BTLE_INTERUPTED.
     */
    public void interrupt(boolean cleanDiscovery) {
        log.info("interupt cleanDiscovery=", cleanDiscovery);
        synchronized (stateData) {
            // Shortens the next recovery to two polls; the RECOVERING poll handler resets it to
            // recoveryTimeoutSec after it times out.
            stateData.retries = recoveryDelaySec;
            log.info("recoveryTimeSec=", stateData.retries);
            // OR keeps an earlier true request until a successful connectGatt consumes it.
            stateData.cleanDiscovery |= cleanDiscovery;
            log.info("cleanDiscovery=", stateData.cleanDiscovery);
        }

        if (getState() != ConnectState.RECOVERING) {
            doGattDisconnectClose(true, true);
            enterRecovery(BTLE_INTERUPTED);
        }
        else {
            // In RECOVERING only retries and cleanDiscovery change; the running recovery picks
            // them up on its next poll.
            log.errorWithStack("interupt cannot interrupt in RECOVERING");
        }
    }

    public boolean isConnected() {
        return getState() == ConnectState.CONNECTED_DISCOVERED;
    }

    void requestRssiMeasurement() {
        BluetoothGatt gatt = getGatt();
        if (gatt != null) {
            // readRemoteRssi returns whether the request was started; nothing is done when no gatt
            // is stored.
            boolean result = gatt.readRemoteRssi();
            log.debugIf(result, "requestRssiMeasurement readRemoteRssi", result ? "OK" : "FAILED");
        }
    }

    public Context getContext() {
        return context;
    }

    // ---------------------------------------------------------------------------------------------
    // Bluetooth Lock

    private final static ConnectionOwner connectLock = new ConnectionOwner();

    // ---------------------------------------------------------------------------------------------
    // Workaround scan

    /**
     * Guards the single instance that owns the workaround LE scan.
     */
    private static final Object workaroundLock = new Object();

    /**
     * Guarded by workaroundLock; null when no instance owns the workaround scan.
     */
    private static GattStateMachine workaroundScanOwner = null;

    /**
     * Calls a public no-argument method named refresh through reflection; any exception, including
     * a missing method, yields false.
     */
    private static boolean refreshGatt(BluetoothGatt gatt) {
        try {
            Method method = gatt.getClass().getMethod("refresh");

            if (method != null) {
                // The method's return value is unboxed into a boolean.
                return (Boolean) method.invoke(gatt);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
