/*
 * Converts little-endian byte groups into signed and unsigned integers and floats, and computes a
 * 16-bit CRC over a byte array. The signed helpers reverse the bytes into big-endian order for
 * BigInteger, which reads them as two's complement. The unsigned helpers mask each byte and shift
 * it into place.
 */
package com.ralrevio.codec;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class ByteUtils {

    public static byte[] dropFirstByte(byte[] data) { return Arrays.copyOfRange(data, 1, data.length); }
    
    public static int crc16( byte bytes[] )
    {
    	int i;
		// The register starts at 0xFFFF, so an empty array returns 0xFFFF.
		int CRC = 0xffff;
    	for ( i = 0; i < bytes.length; i++ ) {
    		// For each byte, this swaps the register halves, mixes in the data byte and folds the
    		// result through shifts, masking to 16 bits.
    		CRC = ( CRC >>> 8 | CRC << 8 ) & 0xFFFF;
    		CRC ^= ( bytes[i] & 0xFF );
    		CRC ^= ( CRC & 0xFF ) >> 4;
    		CRC ^= CRC << 12 & 0xFFFF;
    		CRC ^= ( (CRC & 0xFF) << 5 ) & 0xFFFF;
    	}
    	return CRC & 0xFFFF;
    }

	public static float toFloatLittleEndian(byte b1, byte b2, byte b3, byte b4) {
        return ByteBuffer.wrap(new byte[] { b1, b2, b3, b4 }).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get();
	}

	public static byte firstByte(byte[] payload) { return payload[0]; }

    public static int toSignedInt16(byte b1, byte b2) { return new BigInteger(new byte[] { b2, b1 }).intValue(); }

    public static int toSignedInt24(byte b1, byte b2, byte b3) { return new BigInteger(new byte[] { b3, b2, b1 }).intValue(); }

    public static long toSignedInt32(byte b1, byte b2, byte b3, byte b4) { return new BigInteger(new byte[] { b4, b3, b2, b1 }).longValue(); }

    public static int toSignedInt8(byte b1) { return new BigInteger(new byte[] { b1 }).intValue(); }

    public static int toUnsignedInt16(byte b1, byte b2) { return toUnsignedInt8(b1) | toUnsignedInt8(b2)<<8; }

    public static int toUnsignedInt24(byte b1, byte b2, byte b3) { return toUnsignedInt8(b1) | toUnsignedInt8(b2)<<8 | toUnsignedInt8(b3)<<16; }

    /**
     * The long casts keep the top byte from going negative in int arithmetic, so four 0xFF bytes
     * give 4294967295, not -1.
     */
    public static long toUnsignedInt32(byte b1, byte b2, byte b3, byte b4) { return toUnsignedInt8(b1) | (long)toUnsignedInt8(b2)<<8 | (long)toUnsignedInt8(b3)<<16 | (long)toUnsignedInt8(b4)<<24; }

    public static int toUnsignedInt8(byte b1) { return b1 & 0xFF; }

}
