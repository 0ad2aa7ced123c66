/*
 * Maps numeric GATT codes to named constants. The static block fills BY_CODE from every constant's
 * code once, at class load. fromCode looks a code up in BY_CODE and returns null for any code not
 * listed.
 */
package com.ralrevio.ble.gatt;

import android.util.SparseArray;

public enum DescriptorType {

    HRS(0x180D),

    NONE(0x0),

    CHARACTERISTIC_EXTENDED_PROPERTIES(0x2900),

    CHARACTERISTIC_USER_DESCRIPTION(0x2901),

    CLIENT_CHARACTERISTIC_CONFIGURATION(0x2902),

    SERVER_CHARACTERISTIC_CONFIGURATION(0x2903),

    CHARACTERISTIC_PRESENTATION_FORMAT(0x2904),

    CHARACTERISTIC_AGGREGATE_FORMAT(0x2905),

    VALID_RANGE(0x2906),

    EXTERNAL_REPORT_REFERENCE(0x2907),

    REPORT_REFERENCE(0x2908),

    NUMBER_OF_DIGITS(0x2909),

    TRIGGER_SETTING(0x290A);

    private final static SparseArray<DescriptorType> BY_CODE = new SparseArray<DescriptorType>();

    static {
        for (DescriptorType e : DescriptorType.values()) {
            BY_CODE.put(e.getCode(), e);
        }
    }

    private final int code;

    private DescriptorType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static DescriptorType fromCode(int code) {
        return BY_CODE.get(code);
    }

}
