package com.ralrevio.ble.gatt;

import android.util.SparseArray;

/**
 * Known Services of interest.
 *
 */
public enum GattServiceType {

    // GENERAL

    GENERAL(0x1800),

    // GENERIC SERVICES

    GENERIC(0x1801),

    // DEVICE

    DEVICE(0x180a),

    // BATTERY

    BATTERY(0x180f),

    // HEART RATE

    HEARTRATE(0x180d),

    // LINK_LOSS

    LINK_LOSS(0x1803),

    // TX_POWER

    TX_POWER(0x1804),

    // THERMOMETER

    THERMOMETER(0x1809),

    // BLOOD PRESSURE

    BLOOD_PRESSURE(0x1810),

    // BLOOD GLUCOSE

    BLOOD_GLUCOSE(0x1808),

    // CYCLING - including power meter

    CYC_SPEED_CADENCE(0x1816),
    CYC_POWER_METER(0x1818),

    // RUNNING

    RUN_SPEED_CADENCE(0x1814),

    // FIRMWARE

    FIRMWARE(0xEE01),

    // DISPLAY

    DISPLAY(0xEE02),

    // DATA TRANSFER

    DATA_TRANSFER(0xEE03),

    // SCALE

    SCALE(0x1901),

    // IMMEDIATE ALERT

    IMMEDIATE_ALERT(0x1802),

    // NORDIC DFU

    NORDIC_DFU(0x1530),

    TIMEX(0x199d),

    ;

    /**
     * Lookup from 16-bit service code to constant. Codes must be unique or the later constant
     * wins.
     */
    private static final SparseArray<GattServiceType> byCode = new SparseArray<>();

    static {
        for (GattServiceType c : GattServiceType.values()) {
            byCode.put(c.getCode(), c);
        }
    }

    /**
     * Returns null for unknown codes, which GattService.fromService treats as an unsupported
     * service.
     */
    public static GattServiceType fromCode(int code) {
        return byCode.get(code);
    }

    private final int code;

    GattServiceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
