/*
 * A Runnable posted to the device's Handler that reports onDeviceDisconnecting to its listener.
 * SimDevice.disconnect posts it.
 */
package com.ralrevio.ble.sim;

class StoppedNotifier implements Runnable {

    final SimDevice device;

    StoppedNotifier(SimDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        device.getListener().onDeviceDisconnecting(device);
    }

}
