/*
 * Bridges Android GPS location updates to speed listeners. start registers a GpsLocationListener
 * with the LocationManager. Each fix becomes a GpsSpeedData that is stored in the shared GpsState
 * and handed to notifyListeners, which posts a snapshot of the listeners to the Handler. The
 * GpsState object is both the lock and the store for the listener set, the latest sample and the
 * started flag. getData returns null until the first fix has been stored.
 */
package com.ralrevio.connector;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.GpsSpeedData;
import com.ralrevio.activitydata.GpsSpeedListener;
import com.ralrevio.activitydata.GpsSpeedProvider;

import java.util.ArrayList;
import java.util.List;

public class GpsConnector implements GpsSpeedProvider {

    private static final String LOG_TAG = "GpsConnector";

    static final Logger LOG = new Logger(LOG_TAG);
    
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this connector, so
     * listener callbacks run on that thread.
     */
    private final Handler handler = new Handler();

    final GpsState state = new GpsState();
    
    LocationListener locationListener = new GpsLocationListener(this);
    
    private Context context;
    
    public GpsConnector(Context context) {
        this.context = context;
    }
    
    @Override
    public void addListener(GpsSpeedListener listener) {
        // The Set keeps one entry per listener, so adding the same listener twice still gives it
        // only one call per sample.
        synchronized (state) {
            synchronized (state) {
                state.listeners.add(listener);
            }
        }
    }
    
    @Override
    public GpsSpeedData getData() {
        synchronized (state) {
            return state.latestSample;
        }
    }

    @Override
    public void removeListener(GpsSpeedListener listener) {
        synchronized (state) {
            state.listeners.remove(listener);
        }
    }
    
    /**
     * Only the call that flips started from false to true goes on to register. The flag changes
     * under the lock, but the LocationManager call runs outside it.
     */
    public void start() {
        LOG.info("start");
        synchronized (state) {
            if (state.started) {
                return;
            } else {
                state.started = true;
            }
        }
        
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Zero minimum time and zero minimum distance ask for every GPS fix the provider produces.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    }
    
    public void stop() {
        LOG.info("stop");
        synchronized (state) {
            // Mirrors start: only a started connector unregisters, so repeated stop calls just
            // log.
            if (state.started) {
                state.started = false;
            } else {
                return;
            }
        }
        
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(locationListener);
    }
    
    protected void notifyListeners(GpsSpeedData sample) {
        LOG.debug("notifyGpsSpeedData", sample);
        
        List<GpsSpeedListener> listeners;
        synchronized (state) {
            // With no listeners nothing is posted, although the caller has already stored the
            // sample for getData.
            if (state.listeners.isEmpty()) {
                return;
            } else {
                // Copying under the lock lets the posted task iterate a list that later
                // addListener or removeListener calls cannot change.
                listeners = new ArrayList<>(state.listeners);
            }
        }
        
        handler.post(new GpsSpeedNotifier(this, listeners, sample));        
    }

    
}
