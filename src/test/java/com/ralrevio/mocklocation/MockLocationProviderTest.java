/*
 * Checks that MockLocationProvider, once started, turns each "MOCK_LOCATION" broadcast into a
 * Location that reaches LocationManager.setTestProviderLocation, and that stop ends this. A
 * Robolectric shadow of LocationManager records each location in a static list instead of passing
 * it on. The test sends broadcasts, runs the main looper and reads the list back.
 */
package com.ralrevio.mocklocation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/** The mock location provider hands each fix that it is broadcast to the location service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MockLocationProviderTest.TestProviderLocations.class)
public class MockLocationProviderTest {

    /** The location service as Robolectric shadows it, recording the test providers' locations that reach it. */
    @Implements(LocationManager.class)
    public static class TestProviderLocations extends ShadowLocationManager {

        /**
         * The list is static because Robolectric makes one shadow per LocationManager instance,
         * and the test reads the list through the class.
         */
        static final List<Location> locations = new ArrayList<Location>();

        @Implementation
        protected void setTestProviderLocation(String provider, Location location) {
            locations.add(location);
        }
    }

    @Test
    public void eachBroadcastFixReachesTheLocationServiceAsTheProvidersLocation() {
        final Context app = RuntimeEnvironment.getApplication();
        final MockLocationProvider provider = new MockLocationProvider();
        provider.start(app, "mock");
        app.sendBroadcast(new Intent("MOCK_LOCATION").putExtra("lat", 51.5f).putExtra("lon", -0.25f).putExtra("speed", 4f));
        // The second fix differs by 0.25 in latitude and longitude and by 1 in speed. This lets
        // the loop below derive both fixes from i: i = 1 gives 51.75, -0.5 and 5.
        app.sendBroadcast(new Intent("MOCK_LOCATION").putExtra("lat", 51.75f).putExtra("lon", -0.5f).putExtra("speed", 5f));
        // Broadcasts are delivered on the main looper, so nothing is recorded until it idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, TestProviderLocations.locations.size());
        for (int i = 0; i < 2; i++) {
            final Location fix = TestProviderLocations.locations.get(i);
            assertEquals("mock", fix.getProvider());
            assertEquals(51.5 + 0.25 * i, fix.getLatitude(), 1e-6);
            assertEquals(-0.25 - 0.25 * i, fix.getLongitude(), 1e-6);
            assertEquals(4f + i, fix.getSpeed(), 1e-6);
        }

        // once stopped, it hears no more broadcasts
        provider.stop();
        // This broadcast is sent after stop, and the count has to stay at 2.
        app.sendBroadcast(new Intent("MOCK_LOCATION").putExtra("lat", 52f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, TestProviderLocations.locations.size());
    }
}
