package com.ralrevio.connection.params;

import com.ralrevio.connector.capabilities.CapabilityType;
import com.ralrevio.bletools.FeatureFlags;
import com.ralrevio.bletools.FeatureKey;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Hardcoded list of capabilities per product type, cached and filtered by feature flags.
 */
public class CapabilityRegistry {

    /**
     * The cache is keyed by product type and filled on first use. Feature flags are read only
     * then, so a flag change later does not affect product types already cached.
     */
    private static final Map<ProductType, Collection<CapabilityType>> CACHE = new HashMap<>();
    
    /**
     * The method is synchronized because it guards the plain HashMap. The returned set is the
     * cached mutable instance, so any change a caller makes to it affects every later lookup.
     */
    public synchronized static  Collection<CapabilityType> getCapabilities(ProductType deviceType) {
        Collection<CapabilityType> capabilities = CACHE.get(deviceType);
        if (capabilities == null) {
            // A HashSet drops duplicates, and unlike the fixed-size Arrays.asList it supports the
            // remove calls below.
            capabilities = new HashSet<>(Arrays.asList(getCapabilityArray(deviceType)));
            // Each flag that is off removes its capability from the set. For WAHOO_TICKR_X, with
            // all three flags off, the 15 entries drop to 12.
            if (!FeatureFlags.isFeatureEnabled(FeatureKey.CAPABILITY_ACTIVITY_CALIBRATION)) {
                capabilities.remove(CapabilityType.ActivityCalibration);
            }
            if (!FeatureFlags.isFeatureEnabled(FeatureKey.CAPABILITY_ACTIVITY_DOWNLOAD)) {
                capabilities.remove(CapabilityType.ActivityDownload);
            }
            if (!FeatureFlags.isFeatureEnabled(FeatureKey.CAPABILITY_RUN_CALIBRATION)) {
                capabilities.remove(CapabilityType.RunCalibration);
            }
            CACHE.put(deviceType, capabilities);
        }
        return capabilities;
    }
    
    private static CapabilityType[] getCapabilityArray(ProductType deviceType) {
        // Switching on a null product type throws NullPointerException.
        switch (deviceType) {
            case WAHOO_KICKR:
                return new CapabilityType[]{
                        CapabilityType.WheelRevs,
                        CapabilityType.BikePower,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                        CapabilityType.BikeTrainer,
                        CapabilityType.CyclePowerMeterControl,
                        CapabilityType.DeviceInfo,
                        CapabilityType.BikeTorque,
                };
            case WAHOO_TICKR:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                };
            case WAHOO_TICKR_X:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                        CapabilityType.RunCalibration,
                        CapabilityType.RunDistance,
                        CapabilityType.RunMotion,
                        CapabilityType.RunSmoothness,
                        CapabilityType.RunSpeed,
                        CapabilityType.RunStepRate,
                        CapabilityType.RunStride,
                        CapabilityType.CrankRevs,
                        CapabilityType.ActivityDownload,
                        CapabilityType.ActivityControl,
                        CapabilityType.ActivityCalibration,
                        CapabilityType.DeviceTap,
                };
            case WAHOO_TICKR_RUN:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                        CapabilityType.RunCalibration,
                        CapabilityType.RunDistance,
                        CapabilityType.RunMotion,
                        CapabilityType.RunSmoothness,
                        CapabilityType.RunSpeed,
                        CapabilityType.RunStepRate,
                        CapabilityType.RunStride,
                        CapabilityType.ActivityCalibration,
                        CapabilityType.DeviceTap,
                };
            case WAHOO_RPM:
                return new CapabilityType[]{
                        CapabilityType.CrankRevs,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                };
            case WAHOO_BLUEHR:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                        CapabilityType.FirmwareVersion,
                };
            case WAHOO_BLUESC:
                return new CapabilityType[]{
                        CapabilityType.CrankRevs,
                        CapabilityType.WheelRevs,
                        CapabilityType.FirmwareVersion,
                };
            case WAHOO_RFLKT:
                return new CapabilityType[]{
                        CapabilityType.Rflkt,
                        CapabilityType.ConfirmConnection,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                };
            case WAHOO_RFLKT_PLUS:
                return new CapabilityType[]{
                        CapabilityType.Rflkt,
                        CapabilityType.ConfirmConnection,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                };
            // An empty array is valid: such products get an empty capability set, and every
            // capability they detect is then logged as unexpected.
            case WAHOO_BALANCE:
                return new CapabilityType[]{
                };
            case MAGELLAN_ECHO:
                return new CapabilityType[]{
                        CapabilityType.Rflkt,
                        CapabilityType.ConfirmConnection,
                };
            case MAGELLAN_BOISE:
                return new CapabilityType[]{
                        CapabilityType.Rflkt,
                        CapabilityType.ConfirmConnection,
                };
            case TIMEX_M054:
                return new CapabilityType[]{
                        CapabilityType.Rflkt,
                        CapabilityType.ConfirmConnection,
                };
            case CASIO_STB1000:
                return new CapabilityType[]{
                };
            case STAGES_POWER:
                return new CapabilityType[]{
                        CapabilityType.CrankRevs,
                        CapabilityType.BikePower,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                };
            case CYCLEOPS_POWERCAL:
                return new CapabilityType[]{
                };
            case CYCLEOPS_POWERTAP:
                return new CapabilityType[]{
                };
            case GENERIC_HEARTRATE:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                };
            case GENERIC_FOOTPOD:
                return new CapabilityType[]{
                        CapabilityType.RunDistance,
                        CapabilityType.RunSpeed,
                        CapabilityType.RunStepRate,
                        CapabilityType.RunSteps,
                        CapabilityType.RunStride,
                };
            case GENERIC_BIKE_SPEED_CADENCE:
                return new CapabilityType[]{
                        CapabilityType.WheelRevs,
                        CapabilityType.CrankRevs,
                };
            case GENERIC_BIKE_POWER:
                return new CapabilityType[]{
                        CapabilityType.BikePower,
                };
            case KINETIC_IN_RIDE:
                return new CapabilityType[]{
                };
            case MIO_GLOBAL_ALPHA:
                return new CapabilityType[]{
                };
            case POLAR_RUN:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                };
            case BEETS_BLU:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                };
            case CATEYE_HR:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                };
            case CATEYE_CSC:
                return new CapabilityType[]{
                };
            case MI_COACH_HRM:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                };
            case POWER_BEAM_PRO_BT:
                return new CapabilityType[]{
                };
            case PEAR_HRM:
                return new CapabilityType[]{
                };
            case _4iiiiViiiiva:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                };
            case SCOSCHE_SPEED_CADENCE:
                return new CapabilityType[]{
                        CapabilityType.WheelRevs,
                        CapabilityType.CrankRevs,
                };
            case SCOSCHE_HRM:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                };
            case SLEEP_RATE_HR:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                };
            case SMART_EASE_HR:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                };
            case SPREE_FITNESS_MONITOR:
                return new CapabilityType[]{
                };
            case NORDIC_DFU_MODE:
                return new CapabilityType[]{
                };
            // A product type with no case throws AssertionError from getCapabilities, and nothing
            // is cached for it, so every later call throws again.
            default:
                throw new AssertionError("Unexpected enum constant " + deviceType);
        }
    }

}
