/*
 * Runnable that delivers a boolean flag and a TrainerMode value to each of the owning controller's
 * listeners through onMode, reading the listener collection only when run executes.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.TrainerListener;
import com.ralrevio.activitydata.TrainerMode;

class ModeNotifier implements Runnable {

	final KickrTrainerController owner;
	
	final boolean enabled;
	
	final TrainerMode info;
	
	ModeNotifier(KickrTrainerController owner, boolean enabled, TrainerMode info) {
		this.owner = owner;
		this.enabled = enabled;
		this.info = info;
	}
	
	@Override
	public void run() {
		for (TrainerListener listener: owner.listeners) {
			listener.onMode(enabled, info);
		}
	}
}
