package com.ralrevio.connector;

/**
 * connect and disconnect throw AssertionError for any other value, so a new constant needs
 * branches there.
 */
public enum NetworkType {

    /**
     * Bluetooth Low Energy.
     */
    BTLE,
    
    /**
     * ANT.
     */
    ANT,
    
    /**
     * Simulated sensors.
     */
    SIM,
}
