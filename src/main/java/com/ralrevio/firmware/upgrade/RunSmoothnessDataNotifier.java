/*
 * Runnable posted by RunMotionHelper that hands one RunSmoothnessData value to every smoothness
 * listener in the helper's set as it stands when the runnable runs. Run-dynamics listeners are not
 * involved.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RunSmoothnessData;
import com.ralrevio.activitydata.RunSmoothnessListener;

import java.util.Iterator;

class RunSmoothnessDataNotifier implements Runnable {
   final RunMotionHelper owner;
   final RunSmoothnessData data;

   RunSmoothnessDataNotifier(RunMotionHelper owner, RunSmoothnessData data) {
      this.owner = owner;
      this.data = data;
   }

   @Override
   public void run() {
      Iterator iterator = owner.smoothnessListeners.iterator();

      while (iterator.hasNext()) {
         RunSmoothnessListener listener = (RunSmoothnessListener)iterator.next();
         listener.onData(data);
      }
   }
}
