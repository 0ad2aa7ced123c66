/*
 * Positive button handler for the firmware upgrade confirmation. It dismisses the dialog, then
 * starts FirmwareActivity with a null version argument, whereas the version list path passes a
 * chosen version.
 */
package com.ralrevio.utility.ui.devicedetails;

import android.content.DialogInterface;

import com.ralrevio.utility.ui.firmware.FirmwareActivity;

class FirmwareConfirmListener implements DialogInterface.OnClickListener {
    
    final DeviceDetailsFragment fragment;
    
    FirmwareConfirmListener(final DeviceDetailsFragment fragment) {
        this.fragment = fragment;
    } 
    
    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
        FirmwareActivity.start(fragment.getActivity(), null);
    }
}
