/*
 * Forwards the service client's connect and disconnect callbacks to the owning
 * SensorServiceFragment as onServiceBound and onServiceUnbound.
 */
package com.ralrevio.utility.ui;

import com.ralrevio.utility.service.SensorServiceCallback;

class FragmentServiceListener implements SensorServiceCallback {
    
    final SensorServiceFragment fragment;
    
    FragmentServiceListener(SensorServiceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onConnected() {
        fragment.onServiceBound();
    }

    @Override
    public void onDisconnected() {
        fragment.onServiceUnbound();
    }

}
