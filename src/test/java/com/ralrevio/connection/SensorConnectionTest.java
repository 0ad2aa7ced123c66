/*
 * Runs a SensorConnection for a heart rate strap through a lost link. The callbacks and the
 * listener append to one shared events list, the strap object accepts and drops links on demand,
 * and StartApp.idle lets the connection's scheduled work run between steps. The test checks the
 * state after each step and, at the end, the whole order of events.
 */
package com.ralrevio.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.bluetooth.BluetoothGatt;

import com.ralrevio.activitydata.SensorType;
import com.ralrevio.connection.params.BtleConnectionParams;
import com.ralrevio.connector.ConnectionState;
import com.ralrevio.connector.FailureReason;
import com.ralrevio.stubs.SensorStandIn;
import com.ralrevio.stubs.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A connection to a heart rate strap that loses its link reports the loss and connects again. */
@RunWith(RobolectricTestRunner.class)
public class SensorConnectionTest {

    /**
     * Lifecycle callbacks append fixed words and the listener appends failure names, so this
     * single list keeps both kinds in the order they happened.
     */
    final List<String> events = new ArrayList<String>();

    final ConnectionCallbacks callbacks = new ConnectionCallbacks() {
        public void onConnecting(SensorConnection c) { events.add("connecting"); }
        public void onDisconnecting(SensorConnection c) { events.add("disconnecting"); }
        public void onConnected(SensorConnection c) { events.add("connected"); }
        public void onDisconnected(SensorConnection c) { events.add("disconnected"); }
        public void onConnectionClosed(SensorConnection c) { events.add("closed"); }
        public void onFirmwareUpdateRequired(SensorConnection c, String a, String b) { }
    };

    final SensorConnectionListener listener = new SensorConnectionListener() {
        public void onStateChanged(SensorConnection c, ConnectionState s) { }
        // Appends the enum constant's name, for example BTLE_CONNECTION_LOST in the expected list
        // below.
        public void onError(SensorConnection c, FailureReason f) { events.add(f.name()); }
        public void onCapabilityDetected(SensorConnection c, SensorType t) { }
    };

    final SensorStandIn strap = new SensorStandIn("00:11:22:33:44:55", "HR Strap 1234").addService(0x180D, SensorStandIn.NOTIFY, 0x2A37);

    final SensorConnection connection = new SensorConnection(RuntimeEnvironment.getApplication(),
            new BtleConnectionParams(strap.device, com.ralrevio.connector.SensorType.HEARTRATE), callbacks, listener);

    @Test
    public void aLostLinkIsReportedAndReconnected() {
        StartApp.idle(1);
        strap.acceptConnection();
        StartApp.idle(1);
        BluetoothGatt first = strap.getGatt();

        strap.dropConnection();
        StartApp.idle(1);
        // Right after the drop, the connection is already trying again instead of sitting
        // disconnected.
        assertEquals(ConnectionState.CONNECTING, connection.getState());
        // after the recovery wait the old link is closed and a new one opened
        StartApp.idle(11);
        // assertNotSame compares references, so the strap must now hold a different gatt object
        // than the first link's.
        assertNotSame(first, strap.getGatt());
        strap.acceptConnection();
        StartApp.idle(1);
        assertEquals(ConnectionState.CONNECTED, connection.getState());
        // Read in order: connecting and connected belong to the first link, connecting comes again
        // once the link drops, then the failure name, then connected for the new link. No
        // disconnected or closed entry appears.
        assertEquals(Arrays.asList("connecting", "connected", "connecting", "BTLE_CONNECTION_LOST", "connected"), events);
        // Runs after the assertions, so whatever the disconnect adds to events is never checked.
        // The final idle lets the teardown run.
        connection.disconnect();
        StartApp.idle(11);
    }
}
