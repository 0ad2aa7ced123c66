/*
 * Maps 16-bit device appearance codes to enum constants and back. Each constant carries its code,
 * and a lookup table built once at class load turns a received code into its constant. getCode
 * gives the number back. Generic entries sit on multiples of 0x40 and their sub-types follow right
 * after them: 0x03c1 (KEYBOARD) is HID 0x03c0 plus sub-type 1.
 */
package com.ralrevio.c.f.appearance;

import android.util.SparseArray;

public enum Appearance {

    UNKNOWN(0),

    GEN_PHONE(0x0040),

    GEN_COMPUTER(0x0080),

    GEN_WATCH(0x00c0),
    WAT_SPORTS(0x00c1),

    GEN_CLOCK(0x0100),

    GEN_DISP(0x0140),

    GEN_REMOTE(0x0180),

    GEN_EYEGLASS(0x01c0),

    GEN_TAG(0x0200),

    GEN_KEYRING(0x0240),

    GEN_MEDIA(0x0280),

    GEN_BARCODE(0x02c0),

    GEN_THERMOMETER(0x0300),
    THERMO_EAR(0x0301),

    GEN_HRM(0x0340),
    HRM_BELT(0x0341),

    GEN_BLOOD_PRESSURE(0x0380),
    BLOOD_PRESSUE_ARM(0x381),
    BLOOD_PRESSURE_WRITST(0x382),

    HID(0x03c0),
    KEYBOARD(0x03c1),
    MOUSE(0x03c2),
    JOYSTICK(0x03c3),
    GAMEPAD(0x03c4),
    DIGITIZER_TABLET(0x03c5),
    CARD_READER(0x03c6),
    DIGITAL_PEN(0x03c7),
    BARCODE_SCANNER(0x03c8),

    GEN_GLUCOSE_METER(0x0400),

    GEN_RUN_WALK(0x0440),
    RUN_WALK_INSHOE(0x0441),
    RUN_WALK_ON_SHOE(0x0442),
    RUN_WALK_ONHIP(0x0443),

    GEN_CYC(0x0480),
    CYC_COMPUTER(0x0481),
    CYC_SPEED(0x0482),
    CYC_CADENCE(0x0483),
    CYC_POWER(0x0484),
    CYC_SPEED_CADENCE(0x0485),

    GEN_PULSE_OXIMETER(0x0c40),
    FINGERTIP(0x0c41),
    WRIST_WORN(0x0c42),

    GEN_WEIGHT_SCALE(0x0c80),

    GEN_OUTDOOR_SPORTS(0x1440),
    LOCATION_DISP_DEVICE(0x1441),
    LOCATION_NAVIGATION_DISP_DEVICE(0x1442),
    LOCATION_POD(0x1443),
    LOCATION_NAVIGATION_POD(0x1444),

    ;

    /**
     * Filled by the static block below. Java runs that block after every enum constant has been
     * built, so values() is complete when it runs.
     */
    private final static SparseArray<Appearance> BY_CODE = new SparseArray<Appearance>();

    static {
        for (Appearance item : Appearance.values()) {
            BY_CODE.put(item.getCode(), item);
        }
    }

    private final int code;

    private Appearance(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null, not UNKNOWN, for any code that has no constant, such as 0x0500. UNKNOWN comes
     * back only for code 0.
     */
    public static Appearance fromCode(int code) {
        return BY_CODE.get(code);
    }

}
