/*
 * Reply to an INIT_DFU_PARAMS request holding only the status from the base class; the static
 * getOpCode lets callers match replies without an instance.
 */
package com.ralrevio.dfu.response;

import com.ralrevio.packet.PacketType;
import com.ralrevio.dfu.DfuControlOpCode;

public class InitDfuParamsResponsePacket extends DfuResponsePacket {

    public InitDfuParamsResponsePacket(byte[] rawBytes) {
        super(PacketType.DFUCPR_InitDfuParamsPacket, rawBytes);
    }

    public static byte getOpCode() {
        return DfuControlOpCode.INIT_DFU_PARAMS.getCode();
    }

    @Override
    public String toString() {
        return "DFUCPR_InitDfuParamsPacket [getRspCode()=" + getStatus() + "]";
    }
}
