/*
 * Runnable that forwards a boolean flag and an integer code to each listener registered on the
 * owning controller as a device-capabilities response, reading the listener collection only when
 * run executes.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.TrainerListener;

class CadenceNotifier implements Runnable {

	final KickrTrainerController owner;
	
	final boolean enabled;
	
	final int code;
	
	CadenceNotifier(KickrTrainerController owner, boolean enabled, int code) {
		this.owner = owner;
		this.enabled = enabled;
		this.code = code;
	}
	
	@Override
	public void run() {
		for (TrainerListener listener: owner.listeners) {
			listener.onReadDeviceCapabilitiesResponse(enabled, code);
		}
	}
}
