/*
 * Names eight kinds of data field, with OTHER for anything else.
 */
package com.ralrevio.display2;

public enum DataFieldType {
    BIKE_CAD,
    DIST,
    HR,
    LAP,
    SPEED,
    TIME,
    BIKE_POWER,
    OTHER
}
