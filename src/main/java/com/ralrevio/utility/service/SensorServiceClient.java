/*
 * Client-side handle that binds to MainService on construction and forwards calls to it once
 * bound. Until the binding callback stores the service, and again after a disconnect, every
 * forwarding method returns an empty list, null or false instead of calling through. Callers must
 * therefore tolerate those defaults or wait for SensorServiceCallback.onConnected. close unbinds
 * the connection made by the constructor.
 */
package com.ralrevio.utility.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connector.HardwareState;
import com.ralrevio.connector.NetworkType;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.discovery.DiscoveryResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Binds to {@link MainService} and forwards calls to it while it is bound.
 */
public class SensorServiceClient {
	
	/**
	 * Set and cleared by SensorServiceConnection; the atomic reference lets any thread read the
	 * current service without locking.
	 */
	final AtomicReference<MainService> serviceRef = new AtomicReference<MainService>(null);
	final SensorServiceCallback listener;
	
	private final Context context;
	private final ServiceConnection serviceConnection = new SensorServiceConnection(this);
	
	public SensorServiceClient(Context context, SensorServiceCallback callback) {
		this.context = context;
		this.listener = callback;
		// BIND_AUTO_CREATE starts the service if needed; binding completes asynchronously, so the
		// service is not yet available when the constructor returns.
		context.bindService(new Intent(this.context, MainService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	public void stopDiscovery() {
		final MainService service = serviceRef.get();
		if (service != null) {
			service.stopDiscovery();
		}
	}
	
	public Collection<ConnectionParams> getDiscoveredDevices() {
		final MainService service = serviceRef.get();
		return service != null ? service.getDiscoveredDevices() : new ArrayList<ConnectionParams>();
	}
	
	public SensorConnection getFirstSensor() {
		final MainService service = serviceRef.get();
		return service != null ? service.getFirstSensor() : null;
	}

	public SensorConnection getSensor(ConnectionParams params) {
		final MainService service = serviceRef.get();
		return service != null ? service.getSensor(params) : null;
	}
	
	public Collection<SensorConnection> getSensors() {
		final MainService service = serviceRef.get();
		return service != null ? service.getSensors() : new ArrayList<SensorConnection>();
	}
	
	public boolean isConnected() {
		// True only when bound and the service still holds its connector, which onDestroy sets to
		// null.
		return serviceRef.get() != null ? serviceRef.get().getHardwareConnector() != null : false;
	}
	
	/**
	 * The Bluetooth LE hardware state of the service's connector; null when not bound.
	 */
	public HardwareState getSensorState() {
		final MainService service = serviceRef.get();
		// Always queries the Bluetooth LE network type, and is also null after the service has
		// released its connector.
		return service != null && service.getHardwareConnector() != null ? service.getHardwareConnector().getHardwareState(NetworkType.BTLE) : null;
	}
	
	public boolean isDiscovering() {
		final MainService service = serviceRef.get();
		return service != null ? service.isDiscovering() : false;
	}
	
	public SensorConnection connectSensor(ConnectionParams params) {
		final MainService service = serviceRef.get();
		return service != null ? service.connectSensor(params) : null;
	}
	
	public DiscoveryResult createDiscovery() {
		final MainService service = serviceRef.get();
		return service != null ? service.createDiscovery() : null;
	}
	
	/**
	 * @see MainService#startSpindown(SensorConnection)
	 */	
	public boolean startSpindown(SensorConnection sensorConnection) {
		final MainService service = serviceRef.get();
		return service != null ? service.startSpindown(sensorConnection) : false;
	}

	public void disconnectAll() {
		final MainService service = serviceRef.get();
		if (service != null) {
			service.disconnectAll();
		}		
	}
	
	public void close() {
		// Pairs with the bind in the constructor; the platform rejects unbinding a connection that
		// is not bound, so call it once.
		context.unbindService(serviceConnection);
	}
}
