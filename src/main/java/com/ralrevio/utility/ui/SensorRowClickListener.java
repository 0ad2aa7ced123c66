package com.ralrevio.utility.ui;

import android.view.View;

import com.ralrevio.connection.params.ConnectionParams;

/**
 * A tap on a discovered sensor connects it and opens its details.
 */
class SensorRowClickListener implements View.OnClickListener {

    final DiscoveryFragment fragment;
    final ConnectionParams params;

    /**
     * params is fixed per row, so each listener opens the sensor it was made for.
     */
    SensorRowClickListener(DiscoveryFragment fragment, ConnectionParams params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        fragment.openSensor(params);
    }
}
