package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.firmware.WbFirmwareImage;
import com.ralrevio.deviceinfo.FirmwareRevisionPacket;
import com.ralrevio.fcpr.bootload.packet.ReadDeviceInfoPacket;
import com.ralrevio.download.FileDownloader;

/**
 * Holds the context of a firmware upgrade state machine.
 */
class UpgradeContext {
    
    /**
     * The current state.
     */
    UpgradeState state;     

    /**
     * Holds a time value for the current state; set and read only outside these files.
     */
    long timestamp;         

    ReadDeviceInfoPacket packet;

    /**
     * The firmware image.
     */
    WbFirmwareImage device;

    ProgressNotifier session;

    /**
     * Class responsible for download of image file.
     */
    FileDownloader download;

    /**
     * Final outcome of the upgrade, kept apart from the current state.
     */
    FirmwareUpgradeResult result;

    FirmwareRevisionPacket packetSender;

}
