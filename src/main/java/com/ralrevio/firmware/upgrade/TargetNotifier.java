/*
 * Runnable that delivers a boolean flag and a TrainerTarget to each of the owning controller's
 * listeners through onTarget, reading the listener collection only when run executes.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.TrainerListener;
import com.ralrevio.activitydata.TrainerTarget;

class TargetNotifier implements Runnable {

	final KickrTrainerController owner;
	
	final boolean enabled;
	
	final TrainerTarget target;
	
	TargetNotifier(KickrTrainerController owner, boolean enabled, 
			TrainerTarget target) {
		this.owner = owner;
		this.enabled = enabled;
		this.target = target;
	}
	
	@Override
	public void run() {
		for (TrainerListener listener: owner.listeners) {
    		listener.onTarget(enabled, target);
    	}
	}
}
