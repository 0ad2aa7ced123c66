/*
 * Feeds fake locations into Android through a test provider. start records the context and
 * provider name and clears any earlier provider or receiver. It then adds and enables the test
 * provider, registers a MockLocationReceiver for MOCK_LOCATION broadcasts and schedules the ticker
 * one second later. Both the ticker and the receiver end in pushLocation, which builds a Location
 * and sets it on the provider. A non-null context marks the started state; stop clears it, removes
 * the provider and receiver and cancels the pending tick.
 */
package com.ralrevio.mocklocation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import com.ralrevio.logging.Logger;

import java.lang.reflect.Method;

/**
 * Push location fixes to an Android test location provider.
 */
public class MockLocationProvider {

    /**
     * This string must match the literal action that MockLocationReceiver checks.
     */
    private static final String MOCK_LOCATION_ACTION = "MOCK_LOCATION";

    static final Logger LOG = new Logger("MockLocationProvider");

    private Context context;
    
    private String providerName;

    /**
     * The ticker reposts itself through this same Handler, so removeCallbacks here can cancel the
     * chain.
     */
    final Handler handler = new Handler();

    /**
     * A single ticker instance is kept so that stop's removeCallbacks finds the posted Runnable;
     * it also keeps tickCount across ticks.
     */
    final Runnable pushTask = new MockLocationTicker(this);

    /**
     * <p>
     * Pushes Location to Android alongside other location providers.
     * </p>
     * 
     * @param context Android context.
     * @param name name of the test location provider.
     */
    public void start(Context context, String name) {
        // A second start while running only logs an error and keeps the first provider name and
        // context.
        if (this.context == null) {
            this.providerName = name;
            LOG.info("start");
            this.context = context;

            // Clears a provider of the same name left registered, with both removals'
            // IllegalArgumentExceptions ignored when there is nothing to remove.
            cleanup();

            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // In platform argument order this declares no network, satellite or cell need and no
            // cost. It declares no altitude support but speed and bearing support, low power and
            // fine accuracy.
            lm.addTestProvider(providerName, false, false, false, false, false, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
            lm.setTestProviderEnabled(providerName, true);
            context.registerReceiver(receiver, new IntentFilter(MOCK_LOCATION_ACTION));

            // schedule dummy position pushes
            handler.postDelayed(pushTask, 1000);
        } else {
            LOG.error("start already started");
        }
    }

    final void pushLocation(double latitude, double longitude, double speed) {
        // Without a context this only logs an error, for example when a broadcast or tick arrives
        // after stop.
        if (context != null) {
            LOG.info("pushLocation", latitude, longitude);
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // Create a new Location
            Location newLocation = new Location(providerName);

            // Set the Latitude, Longitude and Altitude of the Location
            newLocation.setLatitude(latitude);
            newLocation.setLongitude(longitude);
            newLocation.setAltitude(0);

            // Set the time to now
            newLocation.setTime(System.currentTimeMillis());
            // Accuracy is in metres, so every pushed fix reports 30 m.
            newLocation.setAccuracy(30);
            // Speed is narrowed to float because Location stores it that way.
            newLocation.setSpeed((float) speed);

            // Mark the location complete via reflection
            try {
                // makeComplete is reached by reflection. Any failure is printed and the location
                // is still pushed.
                Method method = Location.class.getMethod("makeComplete");
                if (method != null) {
                    method.invoke(newLocation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Push the location to the test provider
            lm.setTestProviderLocation(providerName, newLocation);
        } else {
            LOG.error("pushLocation not started", latitude, longitude);
        }
    }

    /**
     * This is a field initialiser even though it sits after the methods, so the receiver exists
     * from construction, before start registers it.
     */
    private final BroadcastReceiver receiver = new MockLocationReceiver(this);

    /**
     * Each removal has its own try, so a missing test provider does not stop the receiver from
     * being unregistered. Unregistering a receiver that was never registered throws
     * IllegalArgumentException, which is ignored.
     */
    private void cleanup() {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            lm.removeTestProvider(providerName);
        } catch (IllegalArgumentException e) {
        }

        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
        }
    }

    public void stop() {
        if (context != null) {
            LOG.info("stop");
            cleanup();

            // Clearing context makes any later push from the receiver or a running tick log an
            // error instead of reaching the LocationManager.
            context = null;
            handler.removeCallbacks(pushTask);

        } else {
            LOG.info("stop already stopped");
        }

    }

}
