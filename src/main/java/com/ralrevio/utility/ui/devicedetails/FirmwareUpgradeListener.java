/*
 * Forwards a click on the upgrade button to the fragment's confirmFirmwareUpgrade, which checks
 * the busy state before showing any dialog.
 */
package com.ralrevio.utility.ui.devicedetails;

import android.view.View;

class FirmwareUpgradeListener implements View.OnClickListener {
    
    final DeviceDetailsFragment fragment;
    
    FirmwareUpgradeListener(final DeviceDetailsFragment fragment) {
        this.fragment = fragment;
    }
   

    @Override
    public void onClick(final View v) {
        fragment.confirmFirmwareUpgrade();
    }
}
