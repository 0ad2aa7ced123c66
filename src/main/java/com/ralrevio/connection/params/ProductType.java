/*
 * Maps advertised device names to known products through regular expressions, with generic
 * products as a fallback keyed by sensor type. fromName walks the constants in declaration order
 * and returns the first whose pattern matches the whole name. Generic constants carry no patterns,
 * so fromName never picks them and they are reachable only through fromSensorType.
 */
package com.ralrevio.connection.params;

import com.ralrevio.connector.SensorType;

/**
 * Known ProductTypes
 * 
 */
public enum ProductType {

    // //////////////////////////////////////////////////////////////////////////////
    // Known Products (matched in declaration order)
    // //////////////////////////////////////////////////////////////////////////////

    _4iiiiViiiiva("^Viiiiva[0-9A-F]{4}$"),

    BEETS_BLU("^Beets BLU HRM1$"),

    CASIO_STB1000("^CASIO STB-1000 $"),

    CATEYE_CSC("^CATEYE_CSC$"),

    CATEYE_HR("^CATEYE_HRM$"),

    CYCLEOPS_POWERCAL("^PowerCal$"),
    
    CYCLEOPS_POWERTAP("^powertap$"),
    
    KINETIC_IN_RIDE("^InRide by Wahoo$"),

    MAGELLAN_BOISE("^Boise$"),

    MAGELLAN_ECHO("^Echo$"),

    MI_COACH_HRM("^miCoach HRM$"),

    MIO_GLOBAL_ALPHA("^ALPHA$", "^MIO GLOBAL$"),

    NORDIC_DFU_MODE("^DFU$"),
    
    PEAR_HRM("^PEAR V1.7$","^PEAR V3.0$"),

    POLAR_RUN("^Polar RUN [0-9]{8}$"),

    POWER_BEAM_PRO_BT("^powerbeam$"),
    
    /**
     * String.matches tests the whole string, so this matches only exactly "Scosche HRM"; the
     * leading caret is implied.
     */
    SCOSCHE_HRM("^Scosche HRM"),

    SCOSCHE_SPEED_CADENCE("^Scosche BlueSC"),

    SLEEP_RATE_HR("^SleepRate BLE v1.2$"),

    SMART_EASE_HR("^Smart Ease HR Strap$"),

    SPREE_FITNESS_MONITOR("^Spree$"),
    
    /**
     * Without anchors this still requires a whole-string match, because fromName uses
     * String.matches.
     */
    STAGES_POWER("stages_power_meter"),

    WAHOO_BALANCE("^Wahoo Scale.*"),

    WAHOO_BLUEHR("^Wahoo HRM.*"),

    /**
     * The first pattern already accepts any name starting with "Wahoo BlueSC", so it decides every
     * match for this constant.
     */
    WAHOO_BLUESC("^Wahoo BlueSC.*", "^Wahoo BlueSC [0-9a-fA-F]{4}$"),

    WAHOO_KICKR("^Wahoo KICKR$"),

    WAHOO_RFLKT("^RFLKT$"),

    /**
     * The escaped plus makes this match only "RFLKT+", while WAHOO_RFLKT matches only "RFLKT", so
     * the two never overlap.
     */
    WAHOO_RFLKT_PLUS("^RFLKT\\+$"),

    WAHOO_RPM("^Wahoo Cadence Pod$","^RPM$","^RPM [0-9a-fA-F]{4}$"),

    WAHOO_TICKR("^TICKR$", "^TICKR [0-9a-fA-F]{4}$"),
    
    WAHOO_TICKR_RUN("^TICKR RUN$", "^TICKR RUN [0-9a-fA-F]{4}$"),
    
    WAHOO_TICKR_X("^TICKR X$", "^TICKR X [0-9a-fA-F]{4}$"),
    
    TIMEX_M054("^TIMEX [0-9a-fA-F]{4}$"),
    
    // //////////////////////////////////////////////////////////////////////////////
    // Generic Products based on Sensor Type
    // //////////////////////////////////////////////////////////////////////////////

    GENERIC_BIKE_POWER,

    /**
     * Generic constants pass no patterns, so varargs gives them an empty array.
     */
    GENERIC_BIKE_SPEED_CADENCE,

    GENERIC_FOOTPOD,

    GENERIC_HEARTRATE,

    ;

    /**
     * Cached because values() returns a new array copy on each call, and fromName iterates on
     * every lookup.
     */
    private static final ProductType[] ALL_VALUES = values();

    private final String[] patterns;

    private ProductType(String ... patterns) {
        this.patterns = patterns;
    }

    /**
     * @param productName
     * @return the first product type whose patterns match, or null
     */
    public static ProductType fromName(String productName) {
        if (productName != null) {
            for (ProductType productType : ALL_VALUES) {
                // Skips the generic constants, whose pattern arrays have length 0.
                if ((productType.patterns != null) && (productType.patterns.length != 0)) {
                    for (String pattern : productType.patterns) {
                        // Each call compiles the pattern afresh; the first constant in declaration
                        // order with a matching pattern wins.
                        if (productName.matches(pattern)) {
                            return productType;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * @param sensorType
     * @return the appropriate generic product type
     */
    public static ProductType fromSensorType(SensorType sensorType) {
        // A null sensorType throws NullPointerException at the switch, and any type without a case
        // below throws AssertionError.
        switch (sensorType) {
        default:
            throw new AssertionError();
        case DISPLAY:
            // DISPLAY has no generic constant and maps to a specific product instead.
            return WAHOO_RFLKT;
        case BIKE_POWER:
            return GENERIC_BIKE_POWER;
        case BIKE_SPEED_CADENCE:
            return GENERIC_BIKE_SPEED_CADENCE;
        case FOOTPOD:
            return GENERIC_FOOTPOD;
        case HEARTRATE:
            return GENERIC_HEARTRATE;
        }
    }

}
