package com.ralrevio.activitydata;

/** 
 * Interface to represent a feature of an activity.
 *
 **/
public interface ActivityFeature extends SensorFeature {}
