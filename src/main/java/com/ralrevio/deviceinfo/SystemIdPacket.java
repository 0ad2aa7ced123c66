/*
 * Holds the raw system identifier bytes read from a packet and exposes them only through copies.
 */
package com.ralrevio.deviceinfo;

import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

import java.util.Arrays;

public class SystemIdPacket extends Packet {

    private final byte[] systemId;

    public SystemIdPacket(RawPacket rawPacket) {
        super(PacketType.SystemIdPacket);
        byte[] systemId = rawPacket.getBytes();
        // Copying on the way in, and again in the getter, means no caller array can change the
        // stored bytes.
        this.systemId = Arrays.copyOf(systemId, systemId.length);
    }

    public byte[] getSystemId() {
        return Arrays.copyOf(systemId, systemId.length);
    }

    @Override
    public String toString() {
        return "SystemIdPacket [systemId=" + Arrays.toString(systemId) + "]";
    }

}
