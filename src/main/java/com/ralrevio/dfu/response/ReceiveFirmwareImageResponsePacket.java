/*
 * Reply to a RECEIVE_FIRMWARE_IMAGE request holding only the status from the base class; the
 * static getOpCode lets callers match replies without an instance.
 */
package com.ralrevio.dfu.response;

import com.ralrevio.packet.PacketType;
import com.ralrevio.dfu.DfuControlOpCode;

public class ReceiveFirmwareImageResponsePacket extends DfuResponsePacket {

    public ReceiveFirmwareImageResponsePacket(byte[] rawBytes) {
        super(PacketType.DFUCPR_RecieveFirmwareImagePacket, rawBytes);
    }

    public static byte getOpCode() {
        return DfuControlOpCode.RECEIVE_FIRMWARE_IMAGE.getCode();
    }

    @Override
    public String toString() {
        return "DFUCPR_RecieveFirmwareImagePacket [getRspCode()=" + getStatus() + "]";
    }
}
