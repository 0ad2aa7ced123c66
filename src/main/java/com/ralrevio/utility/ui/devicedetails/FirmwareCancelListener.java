/*
 * Negative button handler for the firmware upgrade confirmation dialog; a tap only dismisses the
 * dialog and starts nothing.
 */
package com.ralrevio.utility.ui.devicedetails;

import android.content.DialogInterface;

class FirmwareCancelListener implements DialogInterface.OnClickListener {
    
    final DeviceDetailsFragment fragment;
    
    FirmwareCancelListener(final DeviceDetailsFragment fragment) {
        this.fragment = fragment;
    } 
    
    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }
}
