/*
 * Handles a pick from the firmware version dialog built by showFirmwareVersionList. The chosen row
 * index selects the entry at the same position in the list it was given, and that entry's version
 * string starts FirmwareActivity. The connection's upgrade capability is checked at click time; a
 * connection without it gets a short toast instead.
 */
package com.ralrevio.utility.ui.devicedetails;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ralrevio.activitydata.SensorType;
import com.ralrevio.firmware.FirmwareVersion;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.utility.ui.firmware.FirmwareActivity;

import java.util.List;

/**
 * Listener for choosing a particular version of the firmware.
 */
class FirmwareVersionListener implements DialogInterface.OnClickListener {
    final DeviceDetailsFragment fragment;
    final SensorConnection sensorConnection;
    final List firmwareVersions;

    FirmwareVersionListener(final DeviceDetailsFragment fragment, 
            final SensorConnection sensorConnection,
            final List firmwareVersions) {
        this.fragment = fragment;
        this.sensorConnection = sensorConnection;
        this.firmwareVersions = firmwareVersions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (sensorConnection.getCapability(SensorType.FirmwareUpgrade) != null) {
            final FirmwareVersion firmwareVersion = 
                    (FirmwareVersion)firmwareVersions.get(which);
            FirmwareActivity.start(fragment.getActivity(), firmwareVersion.getVersion());
        } else {
            Toast.makeText(fragment.getActivity(), "Cannot upgrade this device", Toast.LENGTH_SHORT).show();
        }
    }
}
