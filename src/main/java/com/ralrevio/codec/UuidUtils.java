package com.ralrevio.codec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * Encoders for the values that packets and display configurations write: little-endian like the
 * rest of the protocol (see ByteDecoder), a UUID as its 16 bytes, most significant first.
 */
public class UuidUtils {

    /** 4 bytes, little-endian; ByteDecoder.readFloat reads them back. */
    public static byte[] floatToBytes(float value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array();
    }

    public static byte[] toBytes(UUID uuid) {
        // Big-endian, which is ByteBuffer's default, unlike the other encoders here: the UUID's
        // most significant byte comes first.
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }

    /** 4 bytes, little-endian. */
    public static byte[] intToBytes(int value) {
        // For example 0x01020304 gives the bytes 04 03 02 01.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }
}
