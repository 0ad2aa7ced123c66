package com.ralrevio.activitydata;

/**
 * Interface implemented by classes that service responses.  Depending on the 
 * type of activity the source may respond differently
 * 
 */

public interface ResponseSource {

    /**
     * Reads the response from the source
     * @param mnemonic The mnemonic of the response packet.
     * @return The response bytes
     */
     public byte[] toData(int mnemonic);

     /**
      * Identifies the type of activity source
      * @return ActivityType enum
      */
     public ActivityType getActivityType();
}
