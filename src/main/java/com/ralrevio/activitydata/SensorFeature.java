package com.ralrevio.activitydata;

/**
 * 
 * Interface representing a feature of a sensor.  All sensor features should implement this interface.
 * 
 */
public interface SensorFeature {}
