package com.ralrevio.activitydata;

/**
 * Listener interface to be implemented by classes wishing to be notified of bike revs
 * updates. 
 * 
 */
public interface BikeCrankRevsListener {
    /**
     * Callback method that is invoked whenever a new update is sent by the device.
     *
     * @param data the current bike revs information
     */
    public void onBikeCrankRevs(BikeCrankRevsData data);
}
