/*
 * Forwards a click on the spin-down button to the fragment's confirmSpindown, which asks for
 * confirmation first.
 */
package com.ralrevio.utility.ui.devicedetails;

import android.view.View;

class SpindownListener implements View.OnClickListener {
    
    final DeviceDetailsFragment fragment;
    
    SpindownListener(final DeviceDetailsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View v) {
        fragment.confirmSpindown();
    }     
}
