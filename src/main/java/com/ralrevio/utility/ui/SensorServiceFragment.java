package com.ralrevio.utility.ui;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;

import com.ralrevio.logging.Logger;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.connector.HardwareState;
import com.ralrevio.utility.service.SensorServiceClient;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Hosts a {@link SensorServiceClient}.
 */
public abstract class SensorServiceFragment extends Fragment {
    
    /**
     * Shared with SensorIntentReceiver, which logs through it when a broadcast cannot be resolved
     * to a connection.
     */
    final static Logger logger = new Logger("ServiceFragment");
    
    private SensorServiceClient sensorService;
    
    private BroadcastReceiver intentReceiver;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The listener forwards bind and unbind events back to this fragment's abstract
        // onServiceBound and onServiceUnbound.
        sensorService = new SensorServiceClient(getActivity(), new FragmentServiceListener(this));
        
        IntentFilter intentFilter = new IntentFilter();
        // These action strings must match the ones checked in SensorIntentReceiver.onReceive; an
        // action added here without a branch there is received and silently ignored.
        intentFilter.addAction("INTENT_ON_SENSOR_CONNECTION_STATE_CHANGED");
        intentFilter.addAction("INTENT_ON_SENSOR_FIRMWARE_UPGRADE_REQUIRED");
        intentFilter.addAction("INTENT_ON_SPINDOWN_RESULT");
        
        intentReceiver = new SensorIntentReceiver(this);
        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // process reach the receiver; unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(intentReceiver, intentFilter);
        
        // The flag stays on the activity window after this fragment is destroyed, since nothing
        // here clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinding and unregistering here pair with the setup in onCreate, so callbacks stop
        // reaching a destroyed fragment.
        sensorService.close();
        
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(intentReceiver);

    }
    
    /**
     * Callback from {@link com.ralrevio.utility.service.SensorServiceCallback#onConnected()}.
     */
    protected abstract void onServiceBound();
    
    /**
     * Callback from {@link com.ralrevio.utility.service.SensorServiceCallback#onDisconnected()}.
     */
    protected abstract void onServiceUnbound();
    
    /**
     * Called when a sensor connection state changed broadcast is received.
     * 
     * @param updatedConnection the updated Sensor Connection
     */
    protected abstract void onSensorConnectionStateChanged(SensorConnection updatedConnection);

    /**
     * Called when a firmware upgrade required broadcast is received.
     * @param connection
     */
    protected abstract void onFirmwareUpgradeRequired(SensorConnection connection);

    /**
     * Called when a spindown result broadcast is received.
     * 
     * Default implementation ignores
     * 
     * @param spindownTime
     * @param spindownTemperature
     * @param spindownOffset
     */
    protected void onSpindownResult(float spindownTime, float spindownTemperature, int spindownOffset) {
    }

    /**
     * @return {@link SensorServiceClient#isConnected()}
     */
    protected boolean isConnected() {
        // sensorService is null only before onCreate; every accessor below falls back to false,
        // null or an empty list instead of throwing.
        return (sensorService != null) ? sensorService.isConnected() : false;
    }
    
    /**
     * @return {@link SensorServiceClient#getSensorState()}
     */
    protected HardwareState getSensorState() {
        return (sensorService != null) ? sensorService.getSensorState() : null;
    }
    
    /**
     * Stop Scanning for Sensors.
     * <p>
     * {@link SensorServiceClient#stopDiscovery()}
     */
    protected void stopScanning() {
        if (sensorService != null) sensorService.stopDiscovery();
    }
    
    /**
     * @return {@link SensorServiceClient#isDiscovering()}
     */
    protected boolean isScanning() {
        return (sensorService != null) ? sensorService.isDiscovering() : false;
    }

    /**
     * @return {@link SensorServiceClient#getDiscoveredDevices()}
     */
    public Collection<ConnectionParams> getConnectionParams() {
        // A fresh empty list on each call, so callers can iterate without a null check even before
        // onCreate.
        return (sensorService != null) ? sensorService.getDiscoveredDevices() : new ArrayList<ConnectionParams>();
    }
    
    /**
     * @param params
     * @return {@link SensorServiceClient#getSensor(ConnectionParams)}
     */
    public SensorConnection getSensorConnection(ConnectionParams params) {
        return (sensorService != null) ? sensorService.getSensor(params) : null;
    }
    
    public SensorConnection createSensorConnection(ConnectionParams params) {
        return (sensorService != null) ? sensorService.connectSensor(params) : null;
    }

    /**
     * {@link SensorServiceClient#disconnectAll()}
     */
    protected void disconnectAll() {
        if (sensorService != null) sensorService.disconnectAll();
    }
    
    /**
     * Start Scanning for Sensors.
     * <p>
     * {@link SensorServiceClient#createDiscovery()}
     */
    public void startScanning() {
        if (sensorService != null) {
            sensorService.createDiscovery();
            }
    }
    
    SensorConnection getSensorConnectionFromIntent(Intent intent) {
        // The extra holds ConnectionParams in serialized form; a missing or unparsable extra
        // yields null params and an error log.
        ConnectionParams params = ConnectionParams.fromString(intent.getStringExtra("ConnectionParams"));
        SensorConnection connection = null;
        
        if (params != null) {
            // A params match is looked up among the service's existing connections; no new
            // connection is created for an unknown sensor.
            connection = getSensorConnection(params);
            
            if (connection == null) {
                logger.error("getSensorConnection", "failed to find SensorConnection for", params);
            }
        } else {
            logger.error("getSensorConnection", "failed to extract ConnectionParams");
        }
        
        // Null when either the params or the connection could not be found; callers must check
        // before use.
        return connection;
    }
    
    protected boolean startSpindown(SensorConnection connection) {
        return (sensorService != null) ? sensorService.startSpindown(connection) : false;
    }
    
    /**
     * @return the current {@link SensorConnection}<br>
     * If no sensor connection return null.
     */
    public SensorConnection getCurrentSensorConnection() {
        return (sensorService != null) ? sensorService.getFirstSensor() : null;
    }
    
    /**
     * @return {@link SensorServiceClient#getSensors()}
     */
    protected Collection<SensorConnection> getSensorConnections() {
        return (sensorService != null) ? sensorService.getSensors() : new ArrayList<SensorConnection>();
    }
    /**
     * Saves a string versoin of the object value to shared preferences
     * @param stringKey the key of hte field
     * @param stringValue the string value of the field
     */
    public void savePreference(String stringKey, String stringValue)
    {
        // Preferences are private to the hosting activity, so another activity reading the same
        // key sees a different store.
        SharedPreferences sharedPrefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPrefsEditor;
        sharedPrefsEditor = sharedPrefs.edit();
        sharedPrefsEditor.putString(stringKey, stringValue);
        // commit writes synchronously and blocks the calling thread until the value is on disk.
        sharedPrefsEditor.commit();
    }


    /**
     *fetches a shared preference.
     * @param key teh key the value you want is stored a
     * @param defaultValue a default value if the key was not found in shared prefences
     * @return
     */
    public String getPreference(final String key, String defaultValue)
    {
        SharedPreferences sharedPrefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent.
        return sharedPrefs.getString(key, defaultValue);
    }
}
