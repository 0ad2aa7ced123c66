package com.ralrevio.sensor.packet.battery;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

/**
 * Battery Level packet from a Sensor
 */
public class BatteryLevelPacket extends Packet {

    private final int batteryLevel;

    public BatteryLevelPacket(ByteDecoder decoder) {
        super(PacketType.BatteryLevelPacket);
        int level = decoder.readUInt8();
        // Values above 100 are out of range and become -1. A uint8 read cannot go below zero, so
        // the lower check never triggers.
        if ((level < 0) || (level > 100)) {
            batteryLevel = -1;
        } else {
            batteryLevel = level;
        }
    }

    /**
     * Battery Level from 0-100 or -1 if the field is not valid.
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }

    @Override
    public String toString() {
        return "BatteryLevelPacket [batteryLevel=" + batteryLevel + "]";
    }
}
