/*
 * Runnable that passes one event name to each PropertyListener in a FirmwareUpgradeManager's
 * upgradeListeners, reading that set when it runs rather than when it is created.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.PropertyListener;

import java.util.Iterator;

class StringNotifier implements Runnable {
   final FirmwareUpgradeManager owner;
   final String eventName;

   StringNotifier(FirmwareUpgradeManager owner, String eventName) {
      this.owner = owner;
      this.eventName = eventName;
   }

   @Override
   public void run() {
      Iterator iterator = owner.upgradeListeners.iterator();

      while (iterator.hasNext()) {
         PropertyListener listener = (PropertyListener)iterator.next();
         listener.onProperty(eventName);
      }
   }
}
