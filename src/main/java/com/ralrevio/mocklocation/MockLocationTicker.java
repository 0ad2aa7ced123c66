package com.ralrevio.mocklocation;

/**
 * Used to simulate position updates, affects provider added with
 * {@link MockLocationProvider#start(android.content.Context, String)}.
 */
class MockLocationTicker implements Runnable {

    final MockLocationProvider owner;

    // how many ticks since start
    long tickCount;

    MockLocationTicker(MockLocationProvider owner) {
        this.owner = owner;
        
        // Never reset, so a stop and restart continue from the last longitude.
        tickCount = 0;
    }

    @Override
    public void run() {
        double lat = 0;

        // At latitude 0, 8.98e-05 degrees is about 10 m, matching 10 m/s at one push per second.
        double lon = tickCount * 8.98e-05;

        owner.pushLocation(lat, lon, 10);

        owner.handler.postDelayed(owner.pushTask, 1000);
        tickCount++;
    }

}
