/*
 * Broadcast receiver registered by MockLocationProvider.start. It reads the lat, lon and speed
 * float extras from a MOCK_LOCATION intent and forwards them to pushLocation, treating any missing
 * extra as 0.
 */
package com.ralrevio.mocklocation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives mock location broadcasts and pushes them to the provider.
 */
class MockLocationReceiver extends BroadcastReceiver {

    final MockLocationProvider owner;

    MockLocationReceiver(MockLocationProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // Compares the literal action, so an intent with a null action would throw
        // NullPointerException here.
        if (intent.getAction().equals("MOCK_LOCATION")) {
            float lon = intent.getFloatExtra("lon", 0);
            float lat = intent.getFloatExtra("lat", 0);
            float speed = intent.getFloatExtra("speed", 0);

            MockLocationProvider.LOG.info("onReceive", "MOCK_LOCATION", lat, lon, speed);

            // The floats widen to double, and latitude and longitude go in the order pushLocation
            // declares.
            owner.pushLocation(lat, lon, speed);
        }
    }

}
