/*
 * Holds the model number text read from a raw packet, trimmed of surrounding whitespace when built
 * and fixed from then on, exposed through a getter and toString.
 */
package com.ralrevio.deviceinfo;

import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

public class ModelNumberPacket extends Packet {
    
    private final String modelNumber;
    
    public ModelNumberPacket(RawPacket rawPacket) {
        super(PacketType.ModelNumberPacket);
        this.modelNumber = rawPacket.getString().trim();
    }

    public String getModelNumber() {
        return modelNumber;
    }

    @Override
    public String toString() {
        return "ModelNumberPacket [modelNumber=" + modelNumber + "]";
    }

}
