/*
 * Receives adapter state broadcasts for a DelayTimer while a toggle is in progress. STATE_OFF
 * schedules the re-enable after enableDelayMs, and STATE_ON ends the toggle by clearing the flag
 * and unregistering this receiver. The two transitional states are only logged.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StateReceiver extends BroadcastReceiver {
	
	final DelayTimer toggler;

	StateReceiver( DelayTimer toggler) {
		super();
		this.toggler = toggler;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing EXTRA_STATE reads as BluetoothAdapter.ERROR and lands in the default
            // branch.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
	            case BluetoothAdapter.STATE_OFF:
	            	toggler.log.info("onReceive STATE_OFF");
	        		toggler.handler.postDelayed(new EnableRunnable(this), toggler.enableDelayMs);
	            	break;
	            case BluetoothAdapter.STATE_TURNING_OFF:
	            	toggler.log.info("onReceive STATE_TURNING_OFF");
	            	break;
	            case BluetoothAdapter.STATE_ON:
	            	toggler.log.info("onReceive STATE_ON");
	            	// Cleared under the toggleState lock that toggle also takes, so a new toggle
	            	// can start from here on.
	            	synchronized(toggler.toggleState) {
	            		toggler.toggleState.toggling = false;
	            	}
	        		toggler.unregisterStateReceiver();
	            	break;
	            case BluetoothAdapter.STATE_TURNING_ON:
	            	toggler.log.info("onReceive STATE_TURNING_ON");
	            	break;
	            default:
	            	toggler.log.error("onReceive UNKNWON_STATE", state);
	            	break;
            }
        }
	}
}
