package com.ralrevio.activitydata;

/**
 * Listener interface to be implemented by classes wishing to be notified by tap updates. 
 * 
 */
public interface DeviceTapListener  {


    /**
     * Reports that the tap data of the given tap type was reset.
     */
    public void onDeviceTapDataReset(TapType tapType);

    /**
      * Callback method that is invoked whenever a new tap update is sent by the device.
      * @param data the current tap information
      */
     public void onTap(DeviceTapData data);
}
