/*
 * Runnable with no payload that tells each of the owning controller's listeners that the spindown
 * failed.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.TrainerListener;

class StopNotifier implements Runnable {
	
	final KickrTrainerController owner;
	
	StopNotifier(KickrTrainerController owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		for (TrainerListener listener: owner.listeners) {
			listener.onSpindownFailed();
		}
	}
}
