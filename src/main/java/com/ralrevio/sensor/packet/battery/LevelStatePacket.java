/*
 * Decodes a battery level byte, then an optional power state byte, from a ByteDecoder into final
 * fields that the getters return.
 */
package com.ralrevio.sensor.packet.battery;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.core.battery.BatteryPowerState;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

/**
 * Battery Level Status packet from a Sensor
 */
public class LevelStatePacket extends Packet {

    private final BatteryPowerState batteryPowerState;
    private final int batteryLevel;

    public LevelStatePacket(ByteDecoder decoder) {
        super(PacketType.LevelStatePacket);
        // The level is kept exactly as readUInt8 returns it. Unlike BatteryLevelPacket, there is
        // no 0-100 check and no -1 marker.
        batteryLevel = decoder.readUInt8();
        if (decoder.getRemaining() > 0) {        // The battery power state byte is optional.
            // The cast keeps the low 8 bits, so a read value of 200 becomes the byte -56 with the
            // same bit pattern.
            batteryPowerState = new BatteryPowerState((byte) decoder.readUInt8());
        } else {
            // If no byte remains, the no-argument BatteryPowerState is used. Either way the getter
            // never returns null.
            batteryPowerState = new BatteryPowerState();
        }
    }

    /**
     * Battery Level as reported by the sensor.
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * BatteryPowerState
     */
    public BatteryPowerState getBatteryPowerState() {
        return batteryPowerState;
    }

    @Override
    public String toString() {
        return "LevelStatePacket [batteryPowerState=" + batteryPowerState + ", batteryLevel=" + batteryLevel + "]";
    }
}
