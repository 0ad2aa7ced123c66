/*
 * Holds the hardware revision text read from a raw packet, trimmed of surrounding whitespace in
 * the constructor and fixed from then on, exposed through a getter and toString.
 */
package com.ralrevio.deviceinfo;

import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

public class HardwareRevisionPacket extends Packet {
    
    private final String hardwareRevision;
    
    public HardwareRevisionPacket(RawPacket rawPacket) {
        super(PacketType.HardwareRevisionPacket);
        this.hardwareRevision = rawPacket.getString().trim();
    }

    public String getHardwareRevision() {
        return hardwareRevision;
    }

    @Override
    public String toString() {
        return "HardwareRevisionPacket [hardwareRevision=" + hardwareRevision + "]";
    }
}
