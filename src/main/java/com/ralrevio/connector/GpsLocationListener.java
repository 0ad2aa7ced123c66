/*
 * Turns each Android location fix into a GpsSpeedData for its GpsConnector and then notifies
 * listeners. The status and provider callbacks do nothing.
 */
package com.ralrevio.connector;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.ralrevio.units.Speed;
import com.ralrevio.units.Timestamp;
import com.ralrevio.activitydata.GpsSpeedData;

class GpsLocationListener implements LocationListener {

    final GpsConnector owner;
    
    GpsLocationListener(GpsConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        synchronized (owner.state) {
     
            Timestamp timestamp = Timestamp.ofMillis(location.getTime());
            
            // Location speed is in metres per second, and the conversion keeps that unit explicit.
            Speed speed = Speed.fromMetersPerSecond(location.getSpeed());
            
            GpsConnector.LOG.debug("onLocationChanged", location, speed);
            
            // The sample records two times: Timestamp.now() gives the time of arrival, and the
            // fix's own time comes from location.getTime().
            owner.state.latestSample = new GpsSpeedData(Timestamp.now(), timestamp, speed);
            
            // The lock on owner.state is still held here. notifyListeners takes that same lock
            // again, which a Java monitor allows for the thread that already owns it.
            owner.notifyListeners(owner.state.latestSample);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

}
