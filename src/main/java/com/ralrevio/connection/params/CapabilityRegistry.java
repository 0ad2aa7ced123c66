/*
 * Maps each product type to the set of sensor capabilities it is expected to offer.
 * getCapabilities looks the type up in a static cache. On a miss it builds a HashSet from that
 * type's fixed array, drops any of three capability types whose feature flag is off, stores the
 * set and returns it. The public method is static synchronized, so the cache is only read and
 * written under the class lock.
 */
package com.ralrevio.connection.params;

import com.ralrevio.activitydata.SensorType;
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
     * Filled lazily with one entry per product type requested. Entries are never removed or
     * recomputed, so a flag change after the first lookup for a type does not alter that type's
     * set.
     */
    private static final Map<ProductType, Collection<SensorType>> CACHE = new HashMap<>();
    
    /**
     * The class lock serializes concurrent first lookups, so the HashMap is never written by two
     * threads at once. The cached set itself is returned, so every caller for a type gets the same
     * instance, and any change one caller makes is seen by later callers.
     */
    public synchronized static  Collection<SensorType> getCapabilities(ProductType deviceType) {
        Collection<SensorType> capabilities = CACHE.get(deviceType);
        if (capabilities == null) {
            // Copying into a HashSet drops duplicates and allows the removals below, and its
            // iteration order need not follow the array. A null product type misses the cache and
            // then fails in the switch with NullPointerException.
            capabilities = new HashSet<>(Arrays.asList(getCapabilityArray(deviceType)));
            // Each removal does nothing when the type is not in the array. Example: the
            // fifteen-entry list holds all three gated types, so with all three flags off its set
            // shrinks to twelve.
            if (!FeatureFlags.isFeatureEnabled(FeatureKey.CAPABILITY_ACTIVITY_CALIBRATION)) {
                capabilities.remove(SensorType.ActivityCalibration);
            }
            if (!FeatureFlags.isFeatureEnabled(FeatureKey.CAPABILITY_ACTIVITY_DOWNLOAD)) {
                capabilities.remove(SensorType.ActivityDownload);
            }
            if (!FeatureFlags.isFeatureEnabled(FeatureKey.CAPABILITY_RUN_CALIBRATION)) {
                capabilities.remove(SensorType.RunCalibration);
            }
            // Stored only after filtering, so the cache holds the filtered set.
            CACHE.put(deviceType, capabilities);
        }
        return capabilities;
    }
    
    /**
     * Returns a fresh array on each call and is reached only on a cache miss. A product type
     * without a case falls to default and throws AssertionError, so each new ProductType constant
     * needs a case here before getCapabilities is called with it.
     */
    private static SensorType[] getCapabilityArray(ProductType deviceType) {
        switch (deviceType) {
            // Eight entries, none of them flag-gated, so this set is the same whatever the flags.
            case WAHOO_KICKR:
                return new SensorType[]{
                        SensorType.WheelRevs,
                        SensorType.BikePower,
                        SensorType.FirmwareUpgrade,
                        SensorType.FirmwareVersion,
                        SensorType.BikeTrainer,
                        SensorType.CyclePowerMeterControl,
                        SensorType.DeviceInfo,
                        SensorType.BikeTorque,
                };
            case WAHOO_TICKR:
                return new SensorType[]{
                        SensorType.Heartrate,
                        SensorType.FirmwareUpgrade,
                        SensorType.FirmwareVersion,
                };
            // Fifteen entries, the longest list, and the only one with all three gated types:
            // RunCalibration, ActivityDownload and ActivityCalibration.
            case WAHOO_TICKR_X:
                return new SensorType[]{
                        SensorType.Heartrate,
                        SensorType.FirmwareUpgrade,
                        SensorType.FirmwareVersion,
                        SensorType.RunCalibration,
                        SensorType.RunDistance,
                        SensorType.RunMotion,
                        SensorType.RunSmoothness,
                        SensorType.RunSpeed,
                        SensorType.RunStepRate,
                        SensorType.RunStride,
                        SensorType.CrankRevs,
                        SensorType.ActivityDownload,
                        SensorType.ActivityControl,
                        SensorType.ActivityCalibration,
                        SensorType.DeviceTap,
                };
            // Twelve entries, the list above without CrankRevs, ActivityDownload and
            // ActivityControl. Only the RunCalibration and ActivityCalibration flags can shrink
            // it, at most down to ten.
            case WAHOO_TICKR_RUN:
                return new SensorType[]{
                        SensorType.Heartrate,
                        SensorType.FirmwareUpgrade,
                        SensorType.FirmwareVersion,
                        SensorType.RunCalibration,
                        SensorType.RunDistance,
                        SensorType.RunMotion,
                        SensorType.RunSmoothness,
                        SensorType.RunSpeed,
                        SensorType.RunStepRate,
                        SensorType.RunStride,
                        SensorType.ActivityCalibration,
                        SensorType.DeviceTap,
                };
            // Three entries, with no flag-gated type among them.
            case WAHOO_RPM:
                return new SensorType[]{
                        SensorType.CrankRevs,
                        SensorType.FirmwareUpgrade,
                        SensorType.FirmwareVersion,
                };
            case WAHOO_BLUEHR:
                return new SensorType[]{
                        SensorType.Heartrate,
                        SensorType.FirmwareVersion,
                };
            case WAHOO_BLUESC:
                return new SensorType[]{
                        SensorType.CrankRevs,
                        SensorType.WheelRevs,
                        SensorType.FirmwareVersion,
                };
            case WAHOO_RFLKT:
                return new SensorType[]{
                        SensorType.Rflkt,
                        SensorType.ConfirmConnection,
                        SensorType.FirmwareUpgrade,
                        SensorType.FirmwareVersion,
                };
            // Same four entries as the case above, so both product types yield equal sets.
            case WAHOO_RFLKT_PLUS:
                return new SensorType[]{
                        SensorType.Rflkt,
                        SensorType.ConfirmConnection,
                        SensorType.FirmwareUpgrade,
                        SensorType.FirmwareVersion,
                };
            // An empty array gives an empty set, which is still cached, so later calls skip the
            // switch.
            case WAHOO_BALANCE:
                return new SensorType[]{
                };
            // This case and the next two share the same two entries.
            case MAGELLAN_ECHO:
                return new SensorType[]{
                        SensorType.Rflkt,
                        SensorType.ConfirmConnection,
                };
            case MAGELLAN_BOISE:
                return new SensorType[]{
                        SensorType.Rflkt,
                        SensorType.ConfirmConnection,
                };
            case TIMEX_M054:
                return new SensorType[]{
                        SensorType.Rflkt,
                        SensorType.ConfirmConnection,
                };
            // Another empty list, cached like the others.
            case CASIO_STB1000:
                return new SensorType[]{
                };
            case STAGES_POWER:
                return new SensorType[]{
                        SensorType.CrankRevs,
                        SensorType.BikePower,
                        SensorType.FirmwareUpgrade,
                        SensorType.FirmwareVersion,
                };
            case CYCLEOPS_POWERCAL:
                return new SensorType[]{
                };
            case CYCLEOPS_POWERTAP:
                return new SensorType[]{
                };
            case GENERIC_HEARTRATE:
                return new SensorType[]{
                        SensorType.Heartrate,
                };
            // The only list that contains RunSteps, and it has no flag-gated entries.
            case GENERIC_FOOTPOD:
                return new SensorType[]{
                        SensorType.RunDistance,
                        SensorType.RunSpeed,
                        SensorType.RunStepRate,
                        SensorType.RunSteps,
                        SensorType.RunStride,
                };
            // Same two entries, in the same order, as the later speed-and-cadence case.
            case GENERIC_BIKE_SPEED_CADENCE:
                return new SensorType[]{
                        SensorType.WheelRevs,
                        SensorType.CrankRevs,
                };
            case GENERIC_BIKE_POWER:
                return new SensorType[]{
                        SensorType.BikePower,
                };
            case KINETIC_IN_RIDE:
                return new SensorType[]{
                };
            case MIO_GLOBAL_ALPHA:
                return new SensorType[]{
                };
            case POLAR_RUN:
                return new SensorType[]{
                        SensorType.Heartrate,
                };
            case BEETS_BLU:
                return new SensorType[]{
                        SensorType.Heartrate,
                };
            case CATEYE_HR:
                return new SensorType[]{
                        SensorType.Heartrate,
                };
            case CATEYE_CSC:
                return new SensorType[]{
                };
            case MI_COACH_HRM:
                return new SensorType[]{
                        SensorType.Heartrate,
                };
            case POWER_BEAM_PRO_BT:
                return new SensorType[]{
                };
            case PEAR_HRM:
                return new SensorType[]{
                };
            case _4iiiiViiiiva:
                return new SensorType[]{
                        SensorType.Heartrate,
                };
            case SCOSCHE_SPEED_CADENCE:
                return new SensorType[]{
                        SensorType.WheelRevs,
                        SensorType.CrankRevs,
                };
            case SCOSCHE_HRM:
                return new SensorType[]{
                        SensorType.Heartrate,
                };
            case SLEEP_RATE_HR:
                return new SensorType[]{
                        SensorType.Heartrate,
                };
            case SMART_EASE_HR:
                return new SensorType[]{
                        SensorType.Heartrate,
                };
            case SPREE_FITNESS_MONITOR:
                return new SensorType[]{
                };
            case NORDIC_DFU_MODE:
                return new SensorType[]{
                };
            // Reached by any constant without a case, failing with AssertionError that names the
            // constant.
            default:
                throw new AssertionError("Unexpected enum constant " + deviceType);
        }
    }

}
