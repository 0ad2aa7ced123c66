package com.ralrevio.sensor.stack;

import com.ralrevio.connector.HardwareState;
import com.ralrevio.connection.SensorConnection;

/**
 * Receives hardware and connection events from a stack; every call names the stack it came from.
 */
public interface StackListener {

    /**
     * Reports the hardware state of a stack.
     *
     * @param stack the affected stack
     * @param state the state of the hardware
     */
    void onHardwareStateChanged(SensorStack stack, HardwareState state);

    //
    // Connection state
    //

    public void onDeviceConnecting(SensorStack stack, SensorConnection connection);

    public void onDeviceConnected(SensorStack stack, SensorConnection connection);

    public void onDeviceDisconnecting(SensorStack stack, SensorConnection connection);

    public void onDeviceDisconnected(SensorStack stack, SensorConnection connection);

    /**
     * newVersion and currentVersion are passed through as given, with no parsing.
     */
    public void onFirmwareUpdateRequired(SensorStack stack, SensorConnection connection, String newVersion, String currentVersion);

}
