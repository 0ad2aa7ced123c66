/*
 * Drives simulated discovery: each tick reports the four fixed SimStack params to the current
 * discovery callback.
 */
package com.ralrevio.sensor.stack;

import com.ralrevio.scheduler.PeriodicTask;

class SimDiscoveryTimer extends PeriodicTask {

    final SimStack stack;

    SimDiscoveryTimer(SimStack stack, int periodMS) {
        super(periodMS);
        this.stack = stack;
    }

    @Override
    protected void onTick() {
        // Holding discoveryHolder's lock keeps stopDiscovery from clearing the callback in the
        // middle of the four reports.
        synchronized (stack.discoveryHolder) {
            stack.discoveryHolder.discoveryCallback.onDiscovered(stack.heartRateParams);
            stack.discoveryHolder.discoveryCallback.onDiscovered(stack.footPodParams);
            stack.discoveryHolder.discoveryCallback.onDiscovered(stack.rpmParams);
            stack.discoveryHolder.discoveryCallback.onDiscovered(stack.blueScParams);
        }
    }

}
