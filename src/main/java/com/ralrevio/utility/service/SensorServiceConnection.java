/*
 * Binding callback for SensorServiceClient. On connect it unwraps the local binder, stores the
 * service in the client's reference and then notifies the client's callback. On disconnect it
 * clears the reference before notifying.
 */
package com.ralrevio.utility.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class SensorServiceConnection implements ServiceConnection {
	
	final SensorServiceClient client;
	
	SensorServiceConnection(SensorServiceClient client) {
		this.client = client;
	}

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        final MainService service = ((ServiceBinder) binder).getService();
		client.serviceRef.set(service);
		client.listener.onConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
		client.serviceRef.set(null);
		client.listener.onDisconnected();
    }
}
