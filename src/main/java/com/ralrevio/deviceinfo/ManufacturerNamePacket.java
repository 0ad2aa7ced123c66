/*
 * Holds the manufacturer name text read from a raw packet, trimmed of surrounding whitespace in
 * the constructor and fixed from then on, exposed through a getter and toString.
 */
package com.ralrevio.deviceinfo;

import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

public class ManufacturerNamePacket extends Packet {
    
    private final String manufacturerName;
    
    public ManufacturerNamePacket(RawPacket rawPacket) {
        super(PacketType.ManufacturerNamePacket);
        this.manufacturerName = rawPacket.getString().trim();
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    @Override
    public String toString() {
        return "ManufacturerNamePacket [manufacturerName=" + manufacturerName + "]";
    }

}
