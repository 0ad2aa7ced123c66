/*
 * Routes local broadcasts to the owning SensorServiceFragment by action string. The two sensor
 * actions resolve the SensorConnection named in the intent and call the fragment only when one is
 * found. The spindown action passes its extras straight through, and any other action is ignored.
 */
package com.ralrevio.utility.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevio.connection.SensorConnection;

class SensorIntentReceiver extends BroadcastReceiver {
    
    final SensorServiceFragment fragment;
    
    SensorIntentReceiver(SensorServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        if (action.equals("INTENT_ON_SENSOR_CONNECTION_STATE_CHANGED")) {
            SensorConnection connection = fragment.getSensorConnectionFromIntent(intent);
            
            if (connection != null) {
                fragment.onSensorConnectionStateChanged(connection);
            } else {
                // A null result covers both an unparsable ConnectionParams extra and params with
                // no known sensor, and getSensorConnectionFromIntent logs each case separately.
                SensorServiceFragment.logger.error("onReceive", action, "getSensorConnectionFromIntent() return null");
            }
            
        } else if (action.equals("INTENT_ON_SENSOR_FIRMWARE_UPGRADE_REQUIRED")) {
            SensorConnection connection = fragment.getSensorConnectionFromIntent(intent);
            
            if (connection != null) {
                fragment.onFirmwareUpgradeRequired(connection);
            } else {
                SensorServiceFragment.logger.error("onReceive", action, "getSensorConnectionFromIntent() return null");
            }
        } else if (action.equals("INTENT_ON_SPINDOWN_RESULT")) {
            // Each missing extra defaults to -1, so the fragment receives -1 for any value the
            // sender left out.
            float seconds = intent.getFloatExtra("spindownTime", -1);
            float temp = intent.getFloatExtra("spindownTemperature", -1);
            int offset = intent.getIntExtra("spindownOffset", -1);
            fragment.onSpindownResult(seconds, temp, offset);
        }
    }
    
}
