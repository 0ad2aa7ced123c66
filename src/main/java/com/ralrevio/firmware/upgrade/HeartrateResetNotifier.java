/*
 * Runnable posted by HeartrateHelper.reset that calls onReset on each heart-rate listener in the
 * helper's set at the time it runs.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.HeartrateListener;

import java.util.Iterator;

class HeartrateResetNotifier implements Runnable {
   final HeartrateHelper owner;

   HeartrateResetNotifier(HeartrateHelper owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      Iterator iterator = owner.listeners.iterator();

      while (iterator.hasNext()) {
         HeartrateListener listener = (HeartrateListener)iterator.next();
         listener.onReset();
      }
   }
}
