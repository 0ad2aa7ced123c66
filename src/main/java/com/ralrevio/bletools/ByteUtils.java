/*
 * Static helpers that turn bytes into uppercase hex text and build little-endian unsigned integers
 * from single bytes, masking each byte through toUnsigned before shifting it into place.
 */
package com.ralrevio.bletools;

public class ByteUtils {
    
    public static String formatByte(byte b) {
        return String.format("%02X", b);
    }
    
    /**
     * Every byte is followed by a comma, including the last, so {0x0A, (byte)0xFF} gives "0A,FF,",
     * and an empty array gives "".
     */
    public static String toHexString(byte[] bytes) {
        return ByteUtils.joinHex(bytes, "", ",");
    }
    
    public static String joinHex(byte[] bytes, String prefix, String delim) {
        final String result;
        
        if (bytes != null) {
            StringBuilder joined = new StringBuilder();
            
            for (byte b : bytes) {
                joined.append(prefix).append(formatByte(b)).append(delim);
            }
            result = joined.toString();
        } else {
            // A null array gives the text "null" instead of throwing.
            result = "null";
        }
        
        return result;
    }

    public static int toUnsigned(byte b) {
        // The mask undoes sign extension: (byte)0xF0 is -16 as an int but 240 after masking.
        return ((int) b) & 0xFF;
    }

    public static int combineLE16(byte b0, byte b1) {
        return (toUnsigned(b0) << 0)
                | (toUnsigned(b1) << 8);
    }

    public static long combineLE24(byte b0, byte b1, byte b2) {
        return (((long) toUnsigned(b0)) << 0)
                | (((long) toUnsigned(b1)) << 8)
                | (((long) toUnsigned(b2)) << 16);
    }

    /**
     * The result is a long because a top byte of 0x80 or more would overflow a signed int; four
     * 0xFF bytes give 4294967295.
     */
    public static long combineLE32(byte b0, byte b1, byte b2, byte b3) {
        return (((long) toUnsigned(b0)) << 0)
                | (((long) toUnsigned(b1)) << 8)
                | (((long) toUnsigned(b2)) << 16)
                | (((long) toUnsigned(b3)) << 24);
    }

}
