/*
 * Turns Bluetooth off and back on: toggle disables the adapter and registers a StateReceiver,
 * which schedules an EnableRunnable enableDelayMs after STATE_OFF and, on STATE_ON, clears the
 * toggling flag and unregisters itself. toggleAfterDelay posts a ToggleRunnable that runs toggle
 * later. toggleState is both the in-progress flag and the lock guarding it, so a toggle started
 * while another is still running is refused.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.ralrevio.logging.Logger;

public class DelayTimer {
	
	final Logger log;
	
	Context context;

	final int enableDelayMs;
	
	final ToggleState toggleState = new ToggleState(this);
	
	/**
	 * Made with the no-argument constructor, so it binds to the looper of the thread that builds
	 * this object, and posted runnables run on that thread.
	 */
	final Handler handler = new Handler();
	
	public DelayTimer(Context context, int enableDelayMs, String tag) {
		this.context = context;
		this.enableDelayMs = enableDelayMs;
		this.log = new Logger(tag);
	}
	
	public DelayTimer(Context context, int enableDelayMs ) {
		this( context, enableDelayMs, "BTLEToggler");
	}
	
	private BroadcastReceiver receiver = new StateReceiver(this);
	
	private void registerStateReceiver() {
	    IntentFilter filter = new IntentFilter();
	    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
	    context.registerReceiver( receiver, filter);        
	}
	
	/**
	 * Called both after a refused disable and by the receiver on STATE_ON; the catch lets it run
	 * when the receiver is not registered.
	 */
	final void unregisterStateReceiver() {
		try {
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// receiver was not registered
		}
	}
	
	public void toggleAfterDelay( int delayMs ) {
		log.info("toggle delay", delayMs);
		handler.postDelayed(new ToggleRunnable(this), delayMs);
	}
	
	/**
	 * @return true if toggle started, false otherwise
	 */
	public boolean toggle() {
		log.info("toggle");
		synchronized(toggleState) {
			if (toggleState.toggling) {
				log.error("toggle called whilst already toggling");
				return false;
			}
			
			BluetoothManager btMgr = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			BluetoothAdapter btAdapter = btMgr.getAdapter();
			
			if (!btAdapter.isEnabled()) {
				log.error("toggle called whilst BT is off");
				return false;
			}
			
			// Registered before disable is requested, so the receiver is already listening when
			// the adapter starts reporting state changes.
			registerStateReceiver();
			
			if (btAdapter.disable()) {
				log.info("toggle disabling bluetooth");
				toggleState.toggling = true;
				return true;
			} else {
				log.error("toggle btAdapter.disable() returned false");
				unregisterStateReceiver();
				return false;
			}
		}
	}
}
