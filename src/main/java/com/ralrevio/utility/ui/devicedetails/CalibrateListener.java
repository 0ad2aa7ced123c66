/*
 * Forwards a click to DeviceDetailsFragment.launchCalibration, which starts the run calibration
 * screen.
 */
package com.ralrevio.utility.ui.devicedetails;

import android.view.View;

class CalibrateListener implements View.OnClickListener {
    final DeviceDetailsFragment fragment;
    
    CalibrateListener(final DeviceDetailsFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onClick(final View view) {
        fragment.launchCalibration();
    }
}
