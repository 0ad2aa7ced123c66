package com.ralrevio.activitydata;

/**
 * Interface representing a sensor that reports bike crank revs updates.
 *
 */
public interface BikeCrankRevsSource {

     /**
      * Add a listener for activity events.
      * @param listener The listener to add.
      */
     public void addListener(BikeCrankRevsListener listener);

     /**
      * Remove a listener from activity events.
      * @param listener The listener to remove.
      */
     public void removeListener(BikeCrankRevsListener listener);
    
     /**
      * Get the current data packet.
      * @return BikeCrankRevsData describing the current state.
      */
     public BikeCrankRevsData getBikeCrankRevs();
}
