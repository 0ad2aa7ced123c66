/*
 * A Runnable posted to the device's Handler that reports onDeviceDisconnected to the device's
 * listener.
 */
package com.ralrevio.ble.sim;

class DisconnectNotifier implements Runnable {

    final SimDevice device;

    DisconnectNotifier(SimDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        device.getListener().onDeviceDisconnected(device);
    }

}
