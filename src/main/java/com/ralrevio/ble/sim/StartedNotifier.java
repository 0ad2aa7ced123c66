/*
 * A Runnable posted to the device's Handler that reports onDeviceConnecting to its listener. The
 * SimDevice constructor posts it.
 */
package com.ralrevio.ble.sim;

class StartedNotifier implements Runnable {

    final SimDevice device;

    StartedNotifier(SimDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        device.getListener().onDeviceConnecting(device);
    }

}
