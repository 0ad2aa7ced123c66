/*
 * Runnable posted by the stack listener that reports a stack's new hardware state to the
 * connector's callbacks, converting the stack to its NetworkType with getType when it runs.
 */
package com.ralrevio.connector;

import com.ralrevio.sensor.stack.SensorStack;

class HardwareStateNotifier implements Runnable {

    final HardwareConnectorStackListener listener;

    final SensorStack stack;
    
    final HardwareState hardwareState;

    HardwareStateNotifier(HardwareConnectorStackListener listener, SensorStack stack, HardwareState hardwareState) {
        this.listener = listener;
        this.stack = stack;
        this.hardwareState = hardwareState;
    }

    @Override
    public void run() {
        listener.connector.listener.onHardwareStateChanged(stack.getType(), hardwareState);
    }
    
}
