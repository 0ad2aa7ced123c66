package com.ralrevio.activitydata;

/**
 * Interface implemented by classes that service responses.  Depending on the 
 * type of activity the source may respond differently
 * 
 */

public interface ResponseSource {

    /**
     * Encodes the data for sending to the device
     * @param btleProtocolVersion The protocol version to encode for.
     * @return The encoded bytes
     */
     public byte[] toData(int btleProtocolVersion);

     /**
      * Identifies the type of activity source
      * @return ActivityType enum
      */
     public ActivityType getActivityType();
}
