/*
 * Negative button handler for the spin-down confirmation dialog; a tap only dismisses the dialog.
 */
package com.ralrevio.utility.ui.devicedetails;

import android.content.DialogInterface;

class SpindownCancelListener implements DialogInterface.OnClickListener {
    
    final DeviceDetailsFragment fragment;
    
    SpindownCancelListener(final DeviceDetailsFragment fragment) {
        this.fragment = fragment;
    } 
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
