/*
 * Maps known characteristic identifiers to named constants and back. Each constant holds an int
 * value, given directly or derived from a full UUID string through RawPacket.getShortUuid; a
 * static block then indexes every constant by that value. fromUuid reduces an incoming UUID the
 * same way before the lookup, so both sides must use the same reduction for a match.
 */
package com.ralrevio.ble.gatt;

import android.util.SparseArray;

import java.util.UUID;

/**
 * Known Characteristics of interest.
 *
 */
public enum GattCharacteristic {

    // GENERAL

    GENERAL_DEVICE_NAME(0x2a00),
    GENERAL_APPEARANCE(0x2a01),
    GENERAL_PERIPHERAL_PRIVACY_FLAG(0x2a02),
    GENERAL_RECONNECTION_ADDRESS(0x2a03),
    GENERAL_PERIPHERAL_PREF_CONN_PARAMS(0x2a04),
    GENERIC_SERVICE_CHANGED(0x2a05),

    // DEVICE

    DEVICE_SYSTEM_ID(0x2a23),
    DEVICE_MODEL_NUMBER(0x2a24),
    DEVICE_SERIAL_NUMBER(0x2a25),
    DEVICE_FIRMWARE_REV(0x2a26),
    DEVICE_HARDWARE_REV(0x2a27),
    DEVICE_SOFTWARE_REV(0x2a28),
    DEVICE_MANUFACTURER_NAME(0x2a29),
    DEVICE_REGULATORY_CERT_DATA_LIST(0x2a2a),
    DEVICE_PNP_ID(0x2a50),

    // BATTERY

    BATTERY_LEVEL(0x2a19),
    BATTERY_POWER_STATE(0x2a1a),
    BATTERY_LEVEL_STATE(0x2a1b),

    // HEART RATE

    HEARTRATE_MEASUREMENT(0x2a37),
    HEARTRATE_BODY_SENSOR_LOCATION(0x2a38),

    // LINK_LOSS

    LINKLOSS_ALERT_LEVEL(0x2a06),

    // TX_POWER

    TX_POWER_LEVEL(0x2a07),

    // THERMOMETER

    THERMOMETER_MEASUREMENT(0x2a1c),
    THERMOMETER_TYPE(0x2a1d),
    THERMOMETER_INTERMEDIATE_TEMP(0x2a1e),
    THERMOMETER_MEASUREMENT_INTERVAL(0x2a21),

    // BLOOD PRESSURE

    BLOOD_PRESSURE_MEASUREMENT(0x2a35),
    BLOOD_PRESSURE_FEATURE(0x2A49),
    BLOOD_PRESSURE_INTERMEDIATE_CUFF_PRESSURE(0x2A36),

    // BLOOD GLUCOSE

    BLOOD_GLUCOSE_MEASUREMENT(0x2a18),
    BLOOD_GLUCOSE_MEASUREMENT_CONTEXT(0x2A34),
    BLOOD_GLUCOSE_FEATURE(0x2A51),
    BLOOD_GLUCOSE_RECORD_ACCESS_CONTROL_POINT(0x2A52),


    // CYCLING (SPEED, CADENCE, POWER, CONTROL etc)

    CYC_SPEED_CADENCE_MEASUREMENT(0x2a5b),
    CYC_SPEED_CADENCE_FEATURE(0x2a5c),
    CYC_SPEED_CADENCE_SENSOR_LOCATION(0x2a5d),
    CYC_SPEED_CADENCE_CONTROL_POINT(0x2a55),
    CYC_SPEED_CADENCE_WAHOO_CONTROL_POINT(0xeb8b),
    CYC_POWER_METER_MEASUREMENT_DEPRECATED(0x2B00),
    CYC_POWER_METER_MEASUREMENT(0x2A63),
    CYC_POWER_METER_CONTROL_POINT(0x2A66),
    CYC_POWER_METER_WAHOO_CONTROL_POINT(0xE005),

    // ENVIRONMENTAL TEMP/PRESS - barometric

    ENVIRONMENTAL_PRESSURE(0x1902),
    ENVIRONMENTAL_TEMPERATURE(0x1903),

    // RUN (SPEED, CADENCE, CONTROL etc)

    RUN_SPEED_CADENCE_MEASUREMENT(0x2a53),
    RUN_SPEED_CADENCE_FEATURE(0x2a54),
    RUN_SPEED_CADENCE_WAHOO_TREADMILL_CONTROL_POINT(0xe008),

    // FIRMWARE

    FIRMWARE_CONTROL_POINT(0xe002),
    FIRMWARE_DEBUG(0xe004),
    WAHOO_CONNECTION_CONTROL_POINT(0xe009),

    // DISPLAY

    DISPLAY_CONTROL_POINT(0xe006),
    DISPLAY_WAHOO_SERIAL_TRANSFER_CONTROL_POINT(0xe00a),
    DISPLAY_WAHOO_ENVIRONMENTAL(0xE00b),

    // DATA TRANSFER

    DATA_TRANSFER_CONTROL_POINT(0xe007),

    // SCALE

    SCALE_MEASUREMENT(0x2B01),
    SCALE_CONTROL_POINT(0xe003),

    // MOTION ANALYSIS

    TICKRX_CONTROL_POINT_LEGACY(0xE00C),
    TICKRX_CONTROL_POINT(0xE011),
    TICKRX_MOTION_ANALYSIS(0xE00D),
    TICKRX_MOTION_ANALYSIS_CUMULATIVE(0xE00E),
    MOTION_ANALYSIS_MEASUREMENT(0xE010),

    // NORDIC DFU

    NORDIC_DFU_CONTROL_POINT("00001531-1212-efde-1523-785feabcd123"),
    NORDIC_DFU_PACKET("00001532-1212-efde-1523-785feabcd123"),

    // 	ALERT NOTIFICATION

    SUPPORTED_NEW_ALERT_CATEGORY(0x2A47),
    SUPPORTED_UNREAD_ALERT_CATEGORY(0x2a48),
    NEW_ALERT(0x2A46),
    ALERT_NOTIFICATION_CONTROL_POINT(0x2a44),

    // TIME

    CURRENT_TIME(0x2A2B),
    LOCAL_TIME_INFORMATION(0x2A0F),

    /**
     * The lone semicolon ends the constant list, so a constant can be added above it without
     * editing the previous line.
     */
    ;

    /**
     * Declared after the constants because enum constants are created first; a constructor could
     * not register itself here, since the map would still be null at that point.
     */
    private static final SparseArray<GattCharacteristic> byValue = new SparseArray<>();

    static {
        for (GattCharacteristic c : GattCharacteristic.values()) {
            // put overwrites, so if two constants share a value the one declared later wins the
            // lookup.
            byValue.put(c.getValue(), c);
        }
    }

    /**
     * Returns null for any value no constant holds, so callers must check the result.
     */
    public static GattCharacteristic fromValue(int value) {
        return byValue.get(value);
    }

    /**
     * For example, a UUID that getShortUuid reduces to 0x2a19 yields BATTERY_LEVEL; one whose
     * value no constant holds yields null.
     */
    public static GattCharacteristic fromUuid(UUID uuid) {
        return fromValue(RawPacket.getShortUuid(uuid));
    }

    private final int value;

    GattCharacteristic(int value) {
        this.value = value;
    }

    GattCharacteristic(String uuid) {
        this.value = RawPacket.getShortUuid(UUID.fromString(uuid));
    }

    public int getValue() {
        return value;
    }

}
