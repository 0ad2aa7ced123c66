/*
 * Runnable that delivers a boolean flag and a TrainerTick value to each of the owning controller's
 * listeners through onTick, reading the listener collection only when run executes.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.TrainerListener;
import com.ralrevio.activitydata.TrainerTick;

class TickNotifier implements Runnable {

	final KickrTrainerController owner;
	
	final boolean enabled;
	
	final TrainerTick info;
	
	TickNotifier(KickrTrainerController owner, boolean enabled, TrainerTick info) {
		this.owner = owner;
		this.enabled = enabled;
		this.info = info;
	}
	
	@Override
	public void run() {
		for (TrainerListener listener: owner.listeners) {
			listener.onTick(enabled, info);
		}
	}
}
