/*
 * Mutable connector settings, always accessed under a lock on this object: sample rate, data check
 * and running flag.
 */
package com.ralrevio.connector;

class HardwareConnectorState {

    long sampleRate = 500;
    
    boolean sampleTimerDataCheck = false;
    
    boolean running = true;
    
}
