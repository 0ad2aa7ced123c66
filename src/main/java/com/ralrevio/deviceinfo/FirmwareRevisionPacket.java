/*
 * Holds a firmware revision string taken from a raw packet, normalised once in the constructor.
 * formatVersion derives display text from it, and getSide reads the firmware side from a trailing
 * .a or .b suffix.
 */
package com.ralrevio.deviceinfo;

import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.firmware.FirmwareSide;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

import java.util.Locale;

public class FirmwareRevisionPacket extends Packet {
    
    private final String firmwareRevision;
    
    public FirmwareRevisionPacket(RawPacket rawPacket) {
        super(PacketType.FirmwareRevisionPacket);
        // Trims the text, then strips leading zeros, so " 0.5.b " becomes ".5.b", which
        // formatVersion turns back into "0.5" and getSide reads as B_SIDE.
        this.firmwareRevision = rawPacket.getString().trim().replaceFirst("^0*", "");
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    @Override
    public String toString() {
        return "FirmwareRevisionPacket [firmwareRevision=" + firmwareRevision + "]";
    }
    
    public String formatVersion() {
        return firmwareRevision.replaceAll("\\.a$", "").replaceAll("\\.b$", "").replaceAll("^\\.", "0.");
    }

    public FirmwareSide getSide() {
        return firmwareRevision.toLowerCase(Locale.US).endsWith(".a") ? FirmwareSide.A_SIDE : 
               firmwareRevision.toLowerCase(Locale.US).endsWith(".b") ? FirmwareSide.B_SIDE : FirmwareSide.UNKNOWN;
    }

}
