/*
 * Models the reply to an abort request, holding only the result code that TxcpResponsePacket.parse
 * decoded; the static getOpCode returns the AbortOperation byte, 0xFC, so callers can match
 * replies to requests.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;

public class AbortOperationResponsePacket extends TxcpResponsePacket {

    protected AbortOperationResponsePacket(ResultCode resultCode, ByteDecoder decoder) {
        super(PacketType.TXCPR_AbortOperationPacket, resultCode);
    }

    public static byte getOpCode() {
        return OpCode.AbortOperation.getCode();
    }

    @Override
    public String toString() {
        return "TXCPR_AbortOperationPacket [getRspCode()=" + getResponseCode() + "]";
    }
}
