/*
 * Local binder that hands bound clients the MainService instance that created it.
 */
package com.ralrevio.utility.service;

import android.os.Binder;

public class ServiceBinder extends Binder {
	
	final MainService service;

	public ServiceBinder(MainService service) {
		this.service = service;
	}
	
	public MainService getService() {
		return service;
	}
}
