/*
 * Holds the software revision text read from a raw packet, trimmed of surrounding whitespace in
 * the constructor and fixed from then on, exposed through a getter and toString.
 */
package com.ralrevio.deviceinfo;

import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

public class SoftwareRevisionPacket extends Packet {
    
    private final String softwareRevision;
    
    public SoftwareRevisionPacket(RawPacket rawPacket) {
        super(PacketType.SoftwareRevisionPacket);
        this.softwareRevision = rawPacket.getString().trim();
    }

    public String getSoftwareRevision() {
        return softwareRevision;
    }

    @Override
    public String toString() {
        return "SoftwareRevisionPacket [softwareRevision=" + softwareRevision + "]";
    }

}
