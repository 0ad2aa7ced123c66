/*
 * Runnable with no payload that tells each of the owning controller's listeners that a spindown
 * has started.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.TrainerListener;

class UpdateNotifier implements Runnable {
	
	final KickrTrainerController owner;
	
	UpdateNotifier(KickrTrainerController owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		for (TrainerListener listener: owner.listeners) {
			listener.onSpindownStarted();
		}
	}
}
