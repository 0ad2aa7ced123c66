/*
 * Maps the advertising data type codes from the Bluetooth core specification that the scan parser
 * recognizes to enum values, with a static lookup from code back to value.
 */
package com.ralrevio.bletools.adapter;

import android.util.SparseArray;

public enum AdvertisingDataType {
    FLAGS(0x01),
    INCOMPLETE_UUIDS_16(0x02),
    COMPLETE_UUIDS_16(0x03),
    INCOMPLETE_UUIDS_32(0x04),
    COMPLETE_UUIDS_32(0x05),
    INCOMPLETE_UUIDS_128(0x06),
    COMPLETE_UUIDS_128(0x07),
    SHORT_LOCAL_NAME(0x08),
    COMPLETE_LOCAL_NAME(0x09);

    private final byte code;
    private static final SparseArray<AdvertisingDataType> CODES_BY_VALUE = new SparseArray<>();

    static {
        for (AdvertisingDataType type : values()) {
            CODES_BY_VALUE.put(type.getCode(), type);
        }
    }

    AdvertisingDataType(int code) {
        this.code = (byte) code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for any code not listed, which ScanRecordParser treats as a field to skip.
     */
    public static AdvertisingDataType fromCode(int code) {
        return CODES_BY_VALUE.get(code);
    }
}
