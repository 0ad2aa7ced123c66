/*
 * Plain holder grouping a FirmwareHelper with a firmware revision packet and a device-info status
 * packet.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.deviceinfo.FirmwareRevisionPacket;
import com.ralrevio.fcpr.bootload.packet.ReadDeviceInfoPacket;

class DeviceState
{
	FirmwareHelper config;
	
	FirmwareRevisionPacket deviceInfo;
	ReadDeviceInfoPacket statusPacket;

}
