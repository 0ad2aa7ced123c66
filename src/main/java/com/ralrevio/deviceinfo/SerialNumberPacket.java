/*
 * Holds the serial number text read from a raw packet, trimmed of surrounding whitespace when
 * built and fixed from then on, exposed through a getter and toString.
 */
package com.ralrevio.deviceinfo;

import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

public class SerialNumberPacket extends Packet {
    
    private final String serialNumber;
    
    public SerialNumberPacket(RawPacket rawPacket) {
        super(PacketType.SerialNumberPacket);
        this.serialNumber = rawPacket.getString().trim();
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String toString() {
        return "SerialNumberPacket [serialNumber=" + serialNumber + "]";
    }

}
