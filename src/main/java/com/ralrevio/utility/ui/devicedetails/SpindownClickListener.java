package com.ralrevio.utility.ui.devicedetails;

import android.content.DialogInterface;

import com.ralrevio.utility.ui.spindown.SpindownActivity;

/**
 * Positive button of the spin-down dialog; it opens the spin-down screen, which starts the
 * spin-down once bound to the service.
 */
class SpindownClickListener implements DialogInterface.OnClickListener {
    
    final DeviceDetailsFragment fragment;
    
    SpindownClickListener(final DeviceDetailsFragment fragment) {
        this.fragment = fragment;
    } 
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The dialog is dismissed first so it does not stay open behind the spin-down screen.
        dialog.dismiss();
        SpindownActivity.start(fragment.getActivity());
    }
}
