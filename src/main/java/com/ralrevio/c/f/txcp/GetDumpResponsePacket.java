/*
 * Decodes the reply to a dump request, which on success gives the dump's total size in bytes.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;

public class GetDumpResponsePacket extends TxcpResponsePacket {

    private final long dumpSizeBytes;

    public GetDumpResponsePacket(ResultCode resultCode, ByteDecoder decoder) {
        super(PacketType.TXCPR_GetDumpPacket, resultCode);

        // The uint32 size is held in a long so values above 2147483647 stay positive; -1 marks a
        // failed reply.
        if (isSuccess())
            dumpSizeBytes = decoder.readUInt32();
        else
            dumpSizeBytes = -1;
    }

    public long getDumpSizeBytes() {
        return dumpSizeBytes;
    }

    @Override
    public String toString() {
        return "TXCPR_DumpAllStoragePacket [dumpSizeBytes=" + dumpSizeBytes + ", getRspCode()=" + getResponseCode()
                + "]";
    }

    public static byte getOpCode() {
        return OpCode.GetDump.getCode();
    }

}
