/*
 * Counts taps on the sensor icon. On every tenth tap it resets the count and opens the fragment's
 * firmware version list, and the taps need not be consecutive.
 */
package com.ralrevio.utility.ui.devicedetails;

import android.view.View;

class DebugTapListener implements View.OnClickListener {

    final DeviceDetailsFragment fragment;
    private int tapCount;
    
    DebugTapListener(final DeviceDetailsFragment fragment) {
        this.fragment = fragment;
        tapCount = 0;
    }
    
    @Override
    public void onClick(final View v) {
        tapCount++;
        
        if (tapCount >= 10) {
            tapCount = 0;
            fragment.showFirmwareVersionList();
        }
    }

}
