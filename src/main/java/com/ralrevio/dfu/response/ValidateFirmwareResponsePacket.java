/*
 * Reply to a VALIDATE_FIRMWARE request holding only the base status; the static getOpCode gives
 * the request code it answers without an instance.
 */
package com.ralrevio.dfu.response;

import com.ralrevio.packet.PacketType;
import com.ralrevio.dfu.DfuControlOpCode;

public class ValidateFirmwareResponsePacket extends DfuResponsePacket {

    public ValidateFirmwareResponsePacket(byte[] rawBytes) {
        super(PacketType.DFUCPR_ValidateFirmwarePacket, rawBytes);
    }

    public static byte getOpCode() {
        return DfuControlOpCode.VALIDATE_FIRMWARE.getCode();
    }

    @Override
    public String toString() {
        return "DFUCPR_ValidateFirmwarePacket [getRspCode()=" + getStatus() + "]";
    }
}
