package com.ralrevio.activitydata;

/**
 * Represents a tag that may be associated with a sensor feature. 
 */
public interface SensorTag {}
