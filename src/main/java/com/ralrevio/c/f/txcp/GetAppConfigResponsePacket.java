/*
 * Reads the app configuration in numbered parts: buildRequest asks for one part, and the
 * constructor decodes the reply, which echoes the part number and, on success, returns that part's
 * bytes.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.packet.PacketType;
import com.ralrevio.codec.ByteDecoder;

import java.util.Arrays;

public class GetAppConfigResponsePacket extends TxcpResponsePacket {

    private final int part;
    private final byte[] data;

    public GetAppConfigResponsePacket(ResultCode resultCode, ByteDecoder decoder) {
        super(PacketType.TXCPR_GetAppConfigPacket, resultCode);

        part = decoder.readUInt8();

        if (isSuccess())
            data = decoder.getRemainingBytes();
        else
            data = null;
    }

    public int getPart() {
        return part;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "TXCPR_GetAppConfigPacket [part=" + part + ", data=" + Arrays.toString(data) + ", getRspCode()="
                + getResponseCode() + "]";
    }

    /**
     * The request is two bytes, the opcode then the part; part keeps only its low eight bits, so
     * 256 is sent as 0.
     */
    public static byte[] buildRequest(int part) {
        return new byte[] { OpCode.GetAppConfig.getCode(), (byte) part };
    }
}
