/*
 * Builds a BatteryPowerState from the first byte of a raw packet and exposes it through a getter.
 */
package com.ralrevio.sensor.packet.battery;

import com.ralrevio.core.battery.BatteryPowerState;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

/**
 * Battery Power State packet from a Sensor
 */
public class PowerStatePacket extends Packet {

    private final BatteryPowerState batteryPowerState;

    public PowerStatePacket(RawPacket rawPacket) {
        super(PacketType.PowerStatePacket);
        byte data[] = rawPacket.getBytes();
        // Only the first byte is read and any later bytes are ignored. An empty payload makes
        // data[0] throw ArrayIndexOutOfBoundsException.
        batteryPowerState = new BatteryPowerState(data[0]);
    }

    /**
     * BatteryPowerState
     */
    public BatteryPowerState getBatteryPowerState() {
        return batteryPowerState;
    }

    @Override
    public String toString() {
        return "PowerStatePacket [batteryPowerState=" + batteryPowerState + "]";
    }
}
