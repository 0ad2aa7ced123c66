/*
 * Passes every packet straight to the PacketHelper base handling and adds no data of its own.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.packet.Packet;

/**
 * Generic packet processor.
 */

public class GenericHelper
extends PacketHelper
{
    public GenericHelper(ChangeListener listener)
    {
        super(listener);
    }

    @Override
    public void onPacket(final Packet packet)
    {
        super.onPacket(packet);
    }

}
