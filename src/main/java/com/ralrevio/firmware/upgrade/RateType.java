package com.ralrevio.firmware.upgrade;

/**
 * Time unit a rate is expressed in.
 */
public enum RateType {
    
    /**
     * Rate in events per minute; heartrate uses this.
     */
    PER_MINUTE,

    PER_SECOND,

}
