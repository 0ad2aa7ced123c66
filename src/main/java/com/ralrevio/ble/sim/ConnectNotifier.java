/*
 * A Runnable posted to the device's Handler that reports onDeviceConnected to the device's
 * listener.
 */
package com.ralrevio.ble.sim;

class ConnectNotifier implements Runnable {

    final SimDevice device;

    ConnectNotifier(SimDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        device.getListener().onDeviceConnected(device);
    }

}
