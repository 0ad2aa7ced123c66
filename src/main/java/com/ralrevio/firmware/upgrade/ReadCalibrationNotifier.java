/*
 * Runnable that delivers a boolean flag and a TrainerStatus value to each of the owning
 * controller's listeners through onStatus; the listener collection is read when run executes, not
 * when it is built.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.TrainerListener;
import com.ralrevio.activitydata.TrainerStatus;

class ReadCalibrationNotifier implements Runnable {

	final KickrTrainerController owner;
	
	final boolean enabled;
	
	final TrainerStatus info;
	
	ReadCalibrationNotifier(KickrTrainerController owner, boolean enabled, TrainerStatus info) {
		this.owner = owner;
		this.enabled = enabled;
		this.info = info;
	}
	
	@Override
	public void run() {
		for (TrainerListener listener: owner.listeners) {
			listener.onStatus(enabled, info);
		}
	}
}
