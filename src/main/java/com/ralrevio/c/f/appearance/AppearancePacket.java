/*
 * Decodes a packet whose payload is one unsigned 16-bit appearance code and maps it to an
 * Appearance constant.
 */
package com.ralrevio.c.f.appearance;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

/**
 * Packet holding the logical appearance of a device.
 */
public class AppearancePacket extends Packet {

    private final Appearance appearance;

    public AppearancePacket(ByteDecoder reader) {
        super(PacketType.AppearencePacket);

        // An unlisted code leaves appearance null, so callers must check it before use.
        this.appearance = Appearance.fromCode(reader.readUInt16());
    }

    public Appearance getAppearance() {
        return appearance;
    }

    @Override
    public String toString() {
        return "AppearencePacket [appearance=" + appearance + "]";
    }

}
