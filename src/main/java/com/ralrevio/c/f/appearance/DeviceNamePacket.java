/*
 * Wraps a device name string taken whole from the raw packet, with surrounding padding removed.
 */
package com.ralrevio.c.f.appearance;

import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

public class DeviceNamePacket extends Packet {

    private final String deviceName;

    public DeviceNamePacket(RawPacket fragments) {
        super(PacketType.DeviceNamePacket);

        // String.trim drops leading and trailing characters up to U+0020, which also strips NUL
        // padding around the name.
        this.deviceName = fragments.getString().trim();
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String toString() {
        return "DeviceNamePacket [deviceName=" + deviceName + "]";
    }

}
