/*
 * Receives events from the Bluetooth, Ant and simulation stacks and relays them to the
 * HardwareConnector's callbacks. It posts a notifier Runnable to a Handler, so callbacks run on
 * the Handler's thread rather than the stack's thread. Connecting and disconnecting events are
 * only logged. A connect event also reschedules the connector's sample timer.
 */
package com.ralrevio.connector;

import android.os.Handler;

import com.ralrevio.connection.SensorConnection;
import com.ralrevio.sensor.stack.SensorStack;
import com.ralrevio.sensor.stack.StackListener;

class HardwareConnectorStackListener implements StackListener {

    final HardwareConnector connector;

    private final Handler handler;

    HardwareConnectorStackListener(HardwareConnector connector) {
        this.connector = connector;
        
        // The Handler binds to the Looper of the thread running this constructor, which is the
        // thread that constructs the HardwareConnector.
        this.handler = new Handler();
    }

    @Override
    public void onDeviceConnecting(SensorStack stack, SensorConnection conn) {
        HardwareConnector.LOG.debug("<< onDeviceConnecting", conn);
    }

    @Override
    public void onDeviceConnected(SensorStack stack, SensorConnection conn) {
        HardwareConnector.LOG.debug("<< onDeviceConnected", conn);
        
        // ensure timer is still running
        connector.scheduleSampleTimer();
        
        // Rescheduling runs right away on the stack's thread, while the user callback waits for
        // its turn on the Handler. The notifier reads connector.listener only when it runs.
        handler.post(new DeviceConnectedNotifier(this, conn));
    }

    @Override
    public void onDeviceDisconnecting(SensorStack stack, SensorConnection conn) {
        HardwareConnector.LOG.debug("<< onDeviceDisconnecting", conn);
    }

    @Override
    public void onDeviceDisconnected(SensorStack stack, SensorConnection conn) {
        HardwareConnector.LOG.debug("<< onDeviceDisconnected", conn);
        
        // No timer change is made on disconnect, because each tick checks for connected sensors
        // itself when data check is on.
        handler.post(new DeviceDisconnectedNotifier(this, conn));
    }

    @Override
    public void onHardwareStateChanged(SensorStack stack, HardwareState hardwareState) {
        HardwareConnector.LOG.debug("<< onHardwareStateChanged", stack.getType(), hardwareState);
        
        // The stack is passed as is, and its NetworkType is read only when the notifier runs.
        handler.post(new HardwareStateNotifier(this, stack, hardwareState));
    }

    @Override
    public void onFirmwareUpdateRequired(SensorStack stack, SensorConnection sensorConnection, String newVersion, String currentVersion) {
        HardwareConnector.LOG.debug("<< onFirmwareUpdateRequired", newVersion, currentVersion);
        
        // The posted Runnable carries the version strings unchanged.
        handler.post(new FirmwareUpdateNotifier(this, sensorConnection, newVersion, currentVersion));
    }
    
}
