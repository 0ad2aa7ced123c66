/*
 * Builds a HardwareConnector whose callbacks append hardware states and device connects and
 * disconnects to events. It then starts discovery with a listener that gathers each discovered
 * ConnectionParams, and has the strap advertise and then accept a connection. After disconnectAll
 * and shutdown, the test checks that discovery has stopped and that the events show both radios'
 * states followed by one connect and one disconnect of the strap.
 */
package com.ralrevio.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.discovery.DiscoveryListener;
import com.ralrevio.discovery.DiscoveryStatus;
import com.ralrevio.stubs.SensorStandIn;
import com.ralrevio.stubs.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The connector finds advertising sensors and connects to one of them. */
@RunWith(RobolectricTestRunner.class)
public class HardwareConnectorTest {

    final List<String> events = new ArrayList<String>();

    @Test
    public void findsASensorAndConnectsToIt() {
        SensorStandIn strap = new SensorStandIn("00:11:22:33:44:88", "HR Strap 0088").addService(0x180D, SensorStandIn.NOTIFY, 0x2A37);
        HardwareConnector connector = new HardwareConnector(RuntimeEnvironment.getApplication(), new ConnectionCallbacks() {
            // Joins the network type and the state with a space, which gives entries such as "BTLE
            // HARDWARE_READY".
            public void onHardwareStateChanged(NetworkType n, HardwareState s) { events.add(n + " " + s); }
            public void onDeviceConnected(SensorConnection c) { events.add("connected " + c.getName()); }
            public void onDeviceDisconnected(SensorConnection c) { events.add("disconnected " + c.getName()); }
            public void onFirmwareUpdateRequired(SensorConnection c, String a, String b) { }
            public void onSampleTimerTick() { }
        });
        final List<ConnectionParams> found = new ArrayList<ConnectionParams>();
        // Discovery must report SUCCESS before anything advertises, or nothing would be found.
        assertEquals(DiscoveryStatus.SUCCESS, connector.startDiscovery(new DiscoveryListener() {
            public void onDiscovered(ConnectionParams p) { found.add(p); }
            public void onDiscoveredWithRssi(ConnectionParams p, int rssi) { }
            public void onLost(ConnectionParams p) { }
        }).getPrimaryStatus());
        strap.advertise(-60);
        StartApp.idle(1);
        // One advertisement produces exactly one onDiscovered call. onDiscoveredWithRssi records
        // nothing here.
        assertEquals(1, found.size());
        assertEquals(SensorType.HEARTRATE, found.get(0).getSensorType());

        // Connects to the params that discovery produced, with null as the second argument.
        connector.requestSensorConnection(found.get(0), null);
        StartApp.idle(1);
        strap.acceptConnection();
        StartApp.idle(1);
        connector.disconnectAll();
        connector.shutdown();
        StartApp.idle(11);
        assertFalse(connector.isDiscovering());
        // Both hardware states come before any device event, BTLE first and then ANT. The strap's
        // advertised name comes back through getName on connect and on disconnect.
        assertEquals(Arrays.asList("BTLE HARDWARE_READY", "ANT HARDWARE_NOT_SUPPORTED", "connected HR Strap 0088",
                "disconnected HR Strap 0088"), events);
    }
}
