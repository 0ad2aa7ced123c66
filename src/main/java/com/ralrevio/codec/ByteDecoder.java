/*
 * Reads little-endian integers and floats from a byte array through one cursor, and hands out
 * slices of that array. Each read consumes its bytes starting at position and leaves the cursor
 * just past them, so calls must follow the data's field order. checkPosition asserts that the
 * cursor is where that order expects.
 */
package com.ralrevio.codec;

import java.util.Arrays;

public class ByteDecoder {

    private final byte[] data;
    
    private int position;

    public ByteDecoder(byte[] data) {
        this.data = data;
        this.position = 0;

    }
    
    public void checkPosition(int expectedPosition) {
        if (expectedPosition != position) {
            // Thrown directly, so it fires even when Java assertions are disabled.
            throw new AssertionError("Unexpected Decoder position. Expected=" + expectedPosition + ", actual=" + position);
        }
    }

    public byte[] getBytesAfterFirst() {
        return Arrays.copyOfRange(data, 1, data.length);
    }

    /**
     * Uses the given offset, not the cursor, and leaves the cursor alone; copyOfRange pads with
     * zeros past the end of the array.
     */
    public byte[] getBytes(int position, int len) {
        return Arrays.copyOfRange(data, position, position+len);
    }

    public byte[] getRemainingBytes() {
        return Arrays.copyOfRange(data, position, data.length);
    }

    public byte[] getData() {
        return data;
    }
    
    public byte peekFirstByte() { return data[0]; }
    
    public float readFloat() {
        // Arguments are evaluated left to right, so the first byte read is the lowest one. With
        // too few bytes left, this throws after the cursor has already moved.
        return ByteUtils.toFloatLittleEndian(data[position++], data[position++], data[position++], data[position++]);
    }
    
    public int getPosition() {
        return position;
    }
    
    public int getRemaining() {
        return data.length-position;
    }
    
    public void reset() {
        position = 0;
    }
 
    /**
     * The first byte is the low one and the result is sign-extended, so bytes 0x00, 0x80 give
     * -32768.
     */
    public int readInt16()  { return ByteUtils.toSignedInt16(data[position++], data[position++]); }
    
    public int readInt24()  { return ByteUtils.toSignedInt24(data[position++], data[position++], data[position++]); }
    
    public long readInt32() { return ByteUtils.toSignedInt32(data[position++], data[position++], data[position++], data[position++]); }
    
    public int readInt8()   { return ByteUtils.toSignedInt8(data[position++]); }
    
    public int readUInt16()  { return ByteUtils.toUnsignedInt16(data[position++], data[position++]); }
    
    public int readUInt24()  { return ByteUtils.toUnsignedInt24(data[position++], data[position++], data[position++]); }
    
    public long readUInt32() { return ByteUtils.toUnsignedInt32(data[position++], data[position++], data[position++], data[position++]); }
    
    public int readUInt8()   { return ByteUtils.toUnsignedInt8(data[position++]); }
    
    public String asString() { return new String(data); }
    
}
