/*
 * Runnable that passes one boolean to each of the owning controller's listeners as an optical-test
 * response, in the listeners' iteration order.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.TrainerListener;

class ZeroedNotifier implements Runnable {

	final KickrTrainerController owner;
	
	final boolean enabled;
	
	ZeroedNotifier(KickrTrainerController owner, boolean enabled) {
		this.owner = owner;
		this.enabled = enabled;
	}
	
	@Override
	public void run() {
		for (TrainerListener listener: owner.listeners) {
    		listener.onTestOpticalResponse(enabled);
    	}
	}
}
