/*
 * Runnable posted by RunMotionHelper that hands one RunDynamicsData value to each run-dynamics
 * listener in the helper's set as it stands when the runnable runs.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RunDynamicsData;
import com.ralrevio.activitydata.RunDynamicsListener;

import java.util.Iterator;

class RunMotionDataNotifier implements Runnable {
   final RunMotionHelper owner;
   final RunDynamicsData data;

   RunMotionDataNotifier(RunMotionHelper owner, RunDynamicsData data) {
      this.owner = owner;
      this.data = data;
   }

   @Override
   public void run() {
      Iterator iterator = owner.runMotionListeners.iterator();

      while (iterator.hasNext()) {
         RunDynamicsListener listener = (RunDynamicsListener)iterator.next();
         listener.onData(data);
      }
   }
}
