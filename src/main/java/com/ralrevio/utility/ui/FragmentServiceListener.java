package com.ralrevio.utility.ui;

import com.ralrevio.utility.service.SensorServiceListener;

/**
 * Holds the fragment strongly, so it lives as long as the service connection that owns it.
 */
class FragmentServiceListener implements SensorServiceListener {
    
    final SensorServiceFragment fragment;
    
    FragmentServiceListener(SensorServiceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onServiceBound() {
        fragment.onServiceBound();
    }

    @Override
    public void onServiceUnbound() {
        fragment.onServiceUnbound();
    }

}
