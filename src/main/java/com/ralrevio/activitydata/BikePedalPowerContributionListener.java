package com.ralrevio.activitydata;

/**
 * Listener interface to be implemented by classes wishing to be notified of pedal power
 * updates. 
 * 
 */
public interface BikePedalPowerContributionListener {
    /**
     * Callback method that is invoked whenever a new pedal power contribution update is sent by the device.
     *
     * @param data the current pedal power contribution information
     */
    public void onPedalPowerContribution(BikePedalPowerContributionData data);
}
