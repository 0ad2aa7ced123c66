/*
 * Maps element kind names to one-byte type codes; fromName matches names case-insensitively and
 * falls back to INVALID.
 */
package com.ralrevio.display2;

public enum ElementType {
    BITMAP              ((byte)6),
    /**
     * (byte)255 is stored as -1, and OutputStream.write(int) still emits it as 0xFF.
     */
    INVALID             ((byte)255),
    PAGE                ((byte)1),
    RECT                ((byte)3),
    STRING              ((byte)4),
    TIMER               ((byte)5);

    private final byte code;

    private ElementType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
    /**
     * Only rect, string and bitmap are recognised; null, page, timer or any other name gives
     * INVALID.
     */
    public static ElementType fromName(String name) {
        ElementType elementType = INVALID;

        if (name != null) {
            if (name.equalsIgnoreCase("rect")) {
                elementType = RECT;
            } else if (name.equalsIgnoreCase("string")) {
                elementType = STRING;
            } else if (name.equalsIgnoreCase("bitmap")) {
                elementType = BITMAP;
            }
        }

        return elementType;
    }
}
