/*
 * Runnable that passes one boolean to each of the owning controller's listeners as a
 * wheel-circumference response, in the listeners' iteration order.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.TrainerListener;

class StartedNotifier implements Runnable {

	final KickrTrainerController owner;
	
	final boolean enabled;
	
	StartedNotifier(KickrTrainerController owner, boolean enabled) {
		this.owner = owner;
		this.enabled = enabled;
	}
	
	@Override
	public void run() {
		for (TrainerListener listener: owner.listeners) {
    		listener.onSetWheelCircumferenceResponse(enabled);
    	}
	}
}
