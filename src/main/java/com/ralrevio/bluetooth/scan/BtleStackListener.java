/*
 * Forwards connection events from the BtleConnectionManager to the stack's StackListener, adding
 * the stack as the event source. Each method logs and then passes its arguments on unchanged.
 */
package com.ralrevio.bluetooth.scan;

import com.ralrevio.connection.SensorConnection;

class BtleStackListener implements ConnectionListener {

    /**
     * Only the stack's listener field is read, and the stack itself is passed as the source.
     */
    final BtleStack stack;

    BtleStackListener(BtleStack stackManager) {
        this.stack = stackManager;
    }

    @Override
    public void onDeviceConnecting(SensorConnection connection) {
        BtleStack.LOG.debug("<< onDeviceConnecting", connection);
        stack.listener.onDeviceConnecting(stack, connection);
    }

    @Override
    public void onDeviceConnected(SensorConnection connection) {
        BtleStack.LOG.debug("<< onDeviceConnected", connection);
        stack.listener.onDeviceConnected(stack, connection);
    }

    @Override
    public void onDeviceDisconnecting(SensorConnection connection) {
        BtleStack.LOG.debug("<< onDeviceDisconnecting", connection);
        stack.listener.onDeviceDisconnecting(stack, connection);
    }

    @Override
    public void onDeviceDisconnected(SensorConnection connection) {
        BtleStack.LOG.debug("<< onDeviceDisconnected", connection);
        stack.listener.onDeviceDisconnected(stack, connection);
    }

    @Override
    public void onFirmwareUpdateRequired(SensorConnection connection, String newVersion, String currentVersion) {
        // Only currentVersion is logged; newVersion still reaches the listener.
        BtleStack.LOG.debug("<< onFirmwareUpdateRequired", currentVersion);
        stack.listener.onFirmwareUpdateRequired(stack, connection, newVersion, currentVersion);

    }
}
