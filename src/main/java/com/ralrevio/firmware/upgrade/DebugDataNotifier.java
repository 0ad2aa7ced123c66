/*
 * Runnable posted by FirmwareDebugHelper that hands one FirmwareDebugData value to each debug
 * listener. It reads the owner's listener set when it runs rather than when it was posted, so a
 * listener removed in between is skipped.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareDebugData;
import com.ralrevio.activitydata.FirmwareDebugListener;

import java.util.Iterator;

class DebugDataNotifier implements Runnable {
   final FirmwareDebugHelper owner;
   final FirmwareDebugData data;

   DebugDataNotifier(FirmwareDebugHelper owner, FirmwareDebugData data) {
      this.owner = owner;
      this.data = data;
   }

   @Override
   public void run() {
      Iterator iterator = owner.debugListeners.iterator();

      while (iterator.hasNext()) {
         FirmwareDebugListener listener = (FirmwareDebugListener)iterator.next();
         listener.onFirmwareDebug(data);
      }
   }
}
