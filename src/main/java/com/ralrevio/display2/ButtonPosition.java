/*
 * Lists the six button positions, each with an integer code; the first five codes are distinct
 * powers of two and FRONT has 0.
 */
package com.ralrevio.display2;

public enum ButtonPosition {
    NORTH_WEST (2),
    NORTH_EAST (1),
    SOUTH_WEST (8),
    SOUTH_EAST (4),
    SCREEN (16),
    FRONT (0);

    public static final ButtonPosition[] ALL = values();

    private final int code;

    ButtonPosition(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
