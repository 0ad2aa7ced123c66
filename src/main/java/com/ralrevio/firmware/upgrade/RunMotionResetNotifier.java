/*
 * Posted by RunMotionHelper.resetRunDynamics. It reads the helper's run-dynamics listener set when
 * it runs, so the listeners present at that moment receive onReset.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RunDynamicsListener;

import java.util.Iterator;

/**
 * Calls onReset on each motion listener after a reset.
 */
class RunMotionResetNotifier implements Runnable {
   final RunMotionHelper owner;

   RunMotionResetNotifier(RunMotionHelper owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      Iterator iterator = owner.runMotionListeners.iterator();

      while (iterator.hasNext()) {
         RunDynamicsListener listener = (RunDynamicsListener)iterator.next();
         listener.onReset();
      }
   }
}
