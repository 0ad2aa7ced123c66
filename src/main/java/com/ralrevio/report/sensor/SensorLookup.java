/*
 * Maps each ProductType to three display attributes: a manufacturer string, a large or small
 * drawable id, and a product name. Each method is an independent switch, and the only state they
 * share is the logger. They differ on a type they do not list: getManufacturer logs and returns
 * "Unknown", getIcon logs and returns 0, and getProductName throws AssertionError. A null
 * ProductType throws NullPointerException from any of the switches.
 */
package com.ralrevio.report.sensor;

import com.ralrevio.connection.params.ProductType;
import com.ralrevio.logging.Logger;
import com.ralrevio.support.Drawable2;

public class SensorLookup {
    /**
     * This logger tag is used by the error paths of getManufacturer and getIcon; getProductName
     * never logs.
     */
    private final static Logger LOG = new Logger("ProductLookup");

    /**
     * Returns the vendor label for a type; several constants share a label by falling through
     * adjacent case labels into one assignment.
     */
    public static String getManufacturer(ProductType productType) {
        // Declared final and left unassigned, so the compiler requires every branch, default
        // included, to assign it exactly once before the return.
        final String manufacturer;
        switch (productType) {
            case BEETS_BLU:
                manufacturer = "Beets BLU";
                break;
            case CASIO_STB1000:
                manufacturer = "Casio";
                break;
            case CATEYE_HR:
            // Stacked case labels with no statements of their own fall through into the shared
            // assignment below them.
            case CATEYE_CSC:
                manufacturer = "Cateye";
                break;
            case CYCLEOPS_POWERCAL:
            case CYCLEOPS_POWERTAP:
                manufacturer = "CycleOps";
                break;
            case KINETIC_IN_RIDE:
                manufacturer = "Kinetic";
                break;
            case MAGELLAN_BOISE:
            case MAGELLAN_ECHO:
                manufacturer = "Magellan";
                break;
            case MIO_GLOBAL_ALPHA:
                manufacturer = "MIO GLOBAL";
                break;
            case MI_COACH_HRM:
                manufacturer = "Adidas";
                break;
            // This constant yields "n/a" rather than "Unknown", so it can be told apart from the
            // unmatched and generic results.
            case NORDIC_DFU_MODE:
                manufacturer = "n/a";
                break;
            case PEAR_HRM:
                manufacturer = "PEAR";
                break;
            case POLAR_RUN:
                manufacturer = "Polar";
                break;
            case POWER_BEAM_PRO_BT:
                manufacturer = "Power Beam";
                break;
            case SCOSCHE_SPEED_CADENCE:
            case SCOSCHE_HRM:
                manufacturer = "Scosche";
                break;
            case SLEEP_RATE_HR:
                manufacturer = "SleepRate";
                break;
            case SMART_EASE_HR:
                manufacturer = "Smart Ease";
                break;
            case SPREE_FITNESS_MONITOR:
                manufacturer = "Spree";
                break;
            case STAGES_POWER:
                manufacturer = "Stages Cycling";
                break;
            // Ten constants fall through to one assignment; a new constant of this family needs
            // its own label here, or it lands in default.
            case WAHOO_BALANCE:
            case WAHOO_BLUEHR:
            case WAHOO_BLUESC:
            case WAHOO_KICKR:
            case WAHOO_RPM:
            case WAHOO_RFLKT:
            case WAHOO_RFLKT_PLUS:
            case WAHOO_TICKR:
            case WAHOO_TICKR_RUN:
            case WAHOO_TICKR_X:
                manufacturer = "Wahoo Fitness";
                break;
            case _4iiiiViiiiva:
                manufacturer = "4iiii Innovations";
                break;
            // The four generic constants return "Unknown" without logging, while default returns
            // the same string but records an error first. For example, GENERIC_FOOTPOD gives
            // "Unknown" silently, but a constant with no case here is logged.
            case GENERIC_BIKE_POWER:
            case GENERIC_BIKE_SPEED_CADENCE:
            case GENERIC_FOOTPOD:
            case GENERIC_HEARTRATE:
                manufacturer = "Unknown";
                break;
            case TIMEX_M054:
                manufacturer = "TIMEX";
                break;
            // Fallback for any constant with no label above: it logs, then returns "Unknown", so
            // the result is never null.
            default:
                LOG.error("getManufacturer no lookup for ProductType", productType);
                manufacturer = "Unknown";
                break;
        }
        return manufacturer;
    }

    /**
     * Returns a drawable id for the type, with the flag choosing the large or the small variant;
     * for example, GENERIC_FOOTPOD with large false yields Drawable2.ic_sensor_footpod_small.
     */
    public static int getIcon(ProductType productType, boolean large) {
        final int icon;
        switch (productType) {
            case CASIO_STB1000:
                icon = large ? Drawable2.ic_sensor_casiostb1000 : Drawable2.ic_sensor_casiostb1000_small;
                break;
            case CYCLEOPS_POWERCAL:
            case CYCLEOPS_POWERTAP:
                icon = large ? Drawable2.ic_sensor_powerhub : Drawable2.ic_sensor_powerhub_small;
                break;
            case MAGELLAN_BOISE:
            case MAGELLAN_ECHO:
                icon = large ? Drawable2.ic_sensor_echo : Drawable2.ic_sensor_echo_small;
                break;
            case STAGES_POWER:
                icon = large ? Drawable2.ic_sensor_powerstages : Drawable2.ic_sensor_powerstages_small;
                break;
            // Shares the footpod drawables with GENERIC_FOOTPOD, just as the next case shares the
            // anthr drawables with GENERIC_HEARTRATE.
            case POLAR_RUN:
                icon = large ? Drawable2.ic_sensor_footpod : Drawable2.ic_sensor_footpod_small;
                break;
            case _4iiiiViiiiva:
                icon = large ? Drawable2.ic_sensor_anthr : Drawable2.ic_sensor_anthr_small;
                break;
            case WAHOO_BLUEHR:
                icon = large ? Drawable2.ic_sensor_bluehr : Drawable2.ic_sensor_bluehr_small;
                break;
            case WAHOO_BLUESC:
                icon = large ? Drawable2.ic_sensor_bluesc : Drawable2.ic_sensor_bluesc_small;
                break;
            case WAHOO_KICKR:
                icon = large ? Drawable2.ic_sensor_kickr : Drawable2.ic_sensor_kickr_small;
                break;
            case WAHOO_RFLKT:
            case WAHOO_RFLKT_PLUS:
                icon = large ? Drawable2.ic_sensor_rflkt : Drawable2.ic_sensor_rflkt_small;
                break;
            case WAHOO_RPM:
                icon = large ? Drawable2.ic_sensor_rpm : Drawable2.ic_sensor_rpm_small;
                break;
            case WAHOO_TICKR:
            case WAHOO_TICKR_RUN:
            case WAHOO_TICKR_X:
                icon = large ? Drawable2.ic_sensor_tickr : Drawable2.ic_sensor_tickr_small;
                break;

            // The generic constants follow the branded ones; each maps to its own pair, and two of
            // those pairs are reused from branded cases above.
            case GENERIC_BIKE_POWER:
                icon = large ? Drawable2.ic_sensor_powercrankset : Drawable2.ic_sensor_powercrankset_small;
                break;
            case GENERIC_BIKE_SPEED_CADENCE:
                icon = large ? Drawable2.ic_sensor_antsc : Drawable2.ic_sensor_antsc_small;
                break;
            case GENERIC_FOOTPOD:
                icon = large ? Drawable2.ic_sensor_footpod : Drawable2.ic_sensor_footpod_small;
                break;
            case GENERIC_HEARTRATE:
                icon = large ? Drawable2.ic_sensor_anthr : Drawable2.ic_sensor_anthr_small;
                break;
            case TIMEX_M054:
                icon = large ? Drawable2.ic_sensor_timex : Drawable2.ic_sensor_timex_small;
                break;

            // Several types listed in getManufacturer have no case here and reach this branch. It
            // returns 0, which is never a valid Android resource id, so callers must check for 0
            // before loading a drawable.
            default:
                icon = 0;
                LOG.error("getIcon no lookup for ProductType", productType);
                break;
        }
        return icon;
    }

    /**
     * Returns a display name per type; unlike the other two lookups, it has no fallback value.
     */
    public static String getProductName(ProductType productType) {
        final String productName;

        switch (productType) {
            case WAHOO_BLUEHR:
                productName = "BlueHR";
                break;
            case WAHOO_BLUESC:
                productName = "BlueSC";
                break;
            case WAHOO_BALANCE:
                productName = "Balance (Smartphone Scale)";
                break;
            case WAHOO_KICKR:
                productName = "KICKR";
                break;
            case WAHOO_RPM:
                productName = "RPM";
                break;
            case WAHOO_RFLKT:
                productName = "RFLKT";
                break;
            // The plain and plus variants get distinct names here, even though getIcon gives them
            // one shared icon pair.
            case WAHOO_RFLKT_PLUS:
                productName = "RFLKT+";
                break;
            case WAHOO_TICKR:
                productName = "TICKR";
                break;
            case WAHOO_TICKR_X:
                productName = "TICKR X";
                break;
            case WAHOO_TICKR_RUN:
                productName = "TICKR RUN";
                break;

            case _4iiiiViiiiva:
                productName = "4iiii";
                break;
            case CYCLEOPS_POWERCAL:
                productName = "PowerCal";
                break;
            case CYCLEOPS_POWERTAP:
                productName = "PowerTap";
                break;
            case STAGES_POWER:
                productName = "Stages Power";
                break;

            case MAGELLAN_BOISE:
                productName = "Echo Fit";
                break;
            case MAGELLAN_ECHO:
                productName = "Echo";
                break;
            case POLAR_RUN:
                productName = "Polar RUN";
                break;
            // Generic names describe the sensor category rather than a vendor, which matches the
            // "Unknown" manufacturer returned for the same four constants.
            case GENERIC_BIKE_POWER:
                productName = "Bike Power";
                break;
            case GENERIC_BIKE_SPEED_CADENCE:
                productName = "Bike Speed & Cadence";
                break;
            case GENERIC_FOOTPOD:
                productName = "Footpod";
                break;
            case GENERIC_HEARTRATE:
                productName = "Heartrate Monitor";
                break;
            case BEETS_BLU:
                productName = "Beets BLU HRM";
                break;
            case CATEYE_HR:
                productName = "Cateye Heartrate";
                break;
            case CATEYE_CSC:
                productName = "Cateye Speed + Cadence";
                break;
            case CASIO_STB1000:
                productName = "STB-1000";
                break;
            case KINETIC_IN_RIDE:
                productName = "Kinetic InRide";
                break;
            case MIO_GLOBAL_ALPHA:
                productName = "MIO Alpha";
                break;
            case MI_COACH_HRM:
                productName = "miCoach HRM";
                break;
            case NORDIC_DFU_MODE:
                productName = "DFU Firmware Mode";
                break;
            case PEAR_HRM:
                productName = "PEAR HR";
                break;
            case POWER_BEAM_PRO_BT:
                productName = "PowerBeam Pro";
                break;
            case SCOSCHE_SPEED_CADENCE:
                productName = "Scosche Speed + Cadence";
                break;
            case SCOSCHE_HRM:
                productName = "Scosche HRM";
                break;
            case SLEEP_RATE_HR:
                productName = "Sleep Rate HRM";
                break;
            case SMART_EASE_HR:
                productName = "Smart Ease HRM";
                break;
            case SPREE_FITNESS_MONITOR:
                productName = "Spree Fitness Monitor";
                break;
            case TIMEX_M054:
                productName = "TIMEX M054";
                break;

            default:
                // Any constant without a case throws AssertionError carrying the constant's name.
                // A new ProductType value therefore fails here at runtime until a case is added,
                // whereas the other two methods only log.
                throw new AssertionError(productType.name());
        }

        return productName;
    }

}
