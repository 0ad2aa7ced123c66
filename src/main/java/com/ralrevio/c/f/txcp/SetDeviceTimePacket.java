/*
 * Holds the device's reply to the set-time command and builds that command's bytes.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.units.Timestamp;
import com.ralrevio.packet.PacketType;

public class SetDeviceTimePacket extends TxcpResponsePacket {

    /**
     * Response to the SetDeviceTime command.
     */
    public SetDeviceTimePacket(ResultCode rspCode, ByteDecoder data) {
        // The reply carries only its result code, so data is not read.
        super(PacketType.TXCPR_SetDeviceTimePacket, rspCode);

        // no payload
    }

    /**
     * @return SetDeviceTime command with the time in seconds as little-endian 32 bits
     */
    public static byte[] encodeSetDeviceTime(Timestamp deviceTime) {
        long ts = (long) deviceTime.getSeconds();

        byte[] data = new byte[10];

        data[0] = OpCode.SetDeviceTime.getCode();

        // The seconds go out little-endian: 0x12345678 becomes 78 56 34 12 in bytes 1 to 4. Bytes
        // 5 to 9 stay zero, since Java fills a new array with zeros.
        data[1] = (byte) ts;
        data[2] = (byte) (ts >> 8);
        data[3] = (byte) (ts >> 16);
        data[4] = (byte) (ts >> 24);

        return data;
    }

    @Override
    public String toString() {
        return "TXCPR_SetDeviceTimePacket [getRspCode()=" + getResponseCode() + "]";
    }

}
