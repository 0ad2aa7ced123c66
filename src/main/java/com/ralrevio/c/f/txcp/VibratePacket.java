package com.ralrevio.c.f.txcp;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.packet.PacketType;

/**
 * Response to the Vibrate command.
 */
public class VibratePacket extends TxcpResponsePacket {

    public VibratePacket(ResultCode rspCode, ByteDecoder data) {
        super(PacketType.TXCPR_VibratePacket, rspCode);
    }

    @Override
    public String toString() {
        return "TXCPR_VibratePacket [getRspCode()=" + getResponseCode() + "]";
    }

    /**
     * Builds a Vibrate command. Each value is truncated to a byte; the value at an even index i goes to byte
     * i + 1, the value at an odd index i to byte i + 11. Writing stops at the first value outside the buffer.
     */
    public static byte[] encodeVibrate(int... vibrateTimeOn) {
        // Byte 0 is the opcode. Even-index values land in bytes 1, 3, 5 and so on, odd-index
        // values in bytes 12, 14, 16 and so on.
        byte[] data = new byte[20];

        data[0] = OpCode.Vibrate.getCode();

        // The out-of-range write throws, which ends the loop. Index 9 is the first value dropped,
        // since 9 + 11 = 20.
        try {
            for (int i = 0; i < vibrateTimeOn.length; ++i) {
                byte val = (byte) vibrateTimeOn[i];
                if (i % 2 == 0)
                    data[i + 1] = val;
                else
                    data[i + 11] = val;
            }
        }
        catch (Exception e) {
            // values beyond the buffer are ignored
        }

        return data;
    }

}
