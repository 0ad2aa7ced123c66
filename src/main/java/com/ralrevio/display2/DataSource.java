/*
 * Tags which table a display object's slot refers to: default, system, global or invalid, each
 * with a one-byte code.
 */
package com.ralrevio.display2;

enum DataSource {
    WF_DISPLAY_DATA_SOURCE_DEFAULT(0),
    WF_DISPLAY_DATA_SOURCE_SYSTEM(1),
    WF_DISPLAY_DATA_SOURCE_GLOBAL(2),
    WF_DISPLAY_DATA_SOURCE_INVALID(255);

    private byte value;

    private DataSource(int value) {
        // The cast keeps the low 8 bits, so INVALID's 255 is stored and returned as the signed
        // byte -1.
        this.value = (byte)value;
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }
}
