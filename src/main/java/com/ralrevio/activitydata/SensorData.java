package com.ralrevio.activitydata;

import java.text.DecimalFormat;

import com.ralrevio.units.Timestamp;

/**
 * Abstract packet of sensor data
 * 
 */
public abstract class SensorData {

    /**
     * Shared by all subclasses for two-decimal output. DecimalFormat is not thread-safe.
     */
    protected static final DecimalFormat decimalFormat = new DecimalFormat("#.00");
    
    private final Timestamp time;
    
    /**
     * Every packet carries a time; it is stored as given.
     */
    public SensorData(Timestamp time) {
        this.time = time;
    }
    
    
    /**
     * Returns the time the data packet was recorded
     */
    public Timestamp getTime(){
        return time;
    }
}
