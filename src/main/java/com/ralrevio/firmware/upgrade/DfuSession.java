/*
 * Shared upgrade session; states synchronize on it to set status and the delivered DFU
 * characteristics.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.ble.gatt.RawPacket;

class DfuSession {

    DfuState state;

    FirmwareUpgradeResult status;
    RawPacket controlCharacteristic;
    RawPacket dataCharacteristic;

}
