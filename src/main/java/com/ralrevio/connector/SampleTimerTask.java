/*
 * One tick of the connector's repeating sample timer. It calls onSampleTimerTick unless data check
 * is on and no stack has a connected sensor, then schedules the next tick.
 */
package com.ralrevio.connector;

class SampleTimerTask implements Runnable {

    final HardwareConnector connector;
    
    SampleTimerTask(HardwareConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        boolean hasConnections = true;
        // With data check off, every tick reaches the callback. With it on, the tick reaches the
        // callback only if any of the three stacks has a connected sensor.
        if (connector.isSampleTimerDataCheck()) {
            hasConnections = false;
            hasConnections |= connector.btleStack.hasConnectedSensor();
            hasConnections |= connector.antStack.hasConnectedSensor();
            hasConnections |= connector.simStack.hasConnectedSensor();
        }

        if (hasConnections) {
            connector.listener.onSampleTimerTick();
        }

        // The next tick is scheduled even when this one was skipped, so the timer keeps polling
        // until a sensor connects.
        connector.scheduleSampleTimer();
    }

}
