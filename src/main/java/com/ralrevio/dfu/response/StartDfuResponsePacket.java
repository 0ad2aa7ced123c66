/*
 * Reply to a START_DFU request holding only the base status; the static getOpCode gives the
 * request code it answers.
 */
package com.ralrevio.dfu.response;

import com.ralrevio.packet.PacketType;
import com.ralrevio.dfu.DfuControlOpCode;

public class StartDfuResponsePacket extends DfuResponsePacket {

    public StartDfuResponsePacket(byte[] rawBytes) {
        super(PacketType.DFUCPR_StartDfuPacket, rawBytes);
    }

    public static byte getOpCode() {
        return DfuControlOpCode.START_DFU.getCode();
    }

    @Override
    public String toString() {
        return "DFUCPR_StartDfuPacket [getRspCode()=" + getStatus() + "]";
    }
}
