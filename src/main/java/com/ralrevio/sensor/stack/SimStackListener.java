/*
 * Forwards connection events from SimStack's connection manager to the stack's StackListener,
 * adding the stack as the source; each method logs first and passes its arguments on unchanged.
 */
package com.ralrevio.sensor.stack;

import com.ralrevio.connection.SensorConnection;
import com.ralrevio.bluetooth.scan.ConnectionListener;

class SimStackListener implements ConnectionListener {

    /**
     * Only stack.listener is read from it.
     */
    final SimStack stack;

    SimStackListener(SimStack stack) {
        this.stack = stack;
    }

    @Override
    public void onDeviceConnecting(SensorConnection connection) {
        SimStack.log.debug("<< onDeviceConnecting", connection);
        // Listeners receive the stack object, not this forwarder, as the source.
        stack.listener.onDeviceConnecting(stack, connection);
    }

    @Override
    public void onDeviceConnected(SensorConnection connection) {
        SimStack.log.debug("<< onDeviceConnected", connection);
        stack.listener.onDeviceConnected(stack, connection);
    }

    @Override
    public void onDeviceDisconnecting(SensorConnection connection) {
        SimStack.log.debug("<< onDeviceDisconnecting", connection);
        stack.listener.onDeviceDisconnecting(stack, connection);
    }

    @Override
    public void onDeviceDisconnected(SensorConnection connection) {
        SimStack.log.debug("<< onDeviceDisconnected", connection);
        stack.listener.onDeviceDisconnected(stack, connection);
    }

    /**
     * Only the current version is logged; both versions are passed on.
     */
    @Override
    public void onFirmwareUpdateRequired(SensorConnection connection, String newVersion, String currentVersion) {
        SimStack.log.debug("<< onFirmwareUpdateRequired", currentVersion);
        stack.listener.onFirmwareUpdateRequired(stack, connection, newVersion, currentVersion);
    }

}
