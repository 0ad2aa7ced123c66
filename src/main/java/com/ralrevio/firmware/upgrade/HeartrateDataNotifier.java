/*
 * Runnable posted by HeartrateHelper that passes one HeartrateData value to every listener in the
 * helper's set, read when it runs rather than when posted.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.HeartrateData;
import com.ralrevio.activitydata.HeartrateListener;

import java.util.Iterator;

class HeartrateDataNotifier implements Runnable {
   final HeartrateHelper owner;
   final HeartrateData data;

   HeartrateDataNotifier(HeartrateHelper owner, HeartrateData data) {
      this.owner = owner;
      this.data = data;
   }

   @Override
   public void run() {
      Iterator iterator = owner.listeners.iterator();

      while (iterator.hasNext()) {
         HeartrateListener listener = (HeartrateListener)iterator.next();
         listener.onHeartrate(data);
      }
   }
}
