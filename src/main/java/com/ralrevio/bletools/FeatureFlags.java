/*
 * Holds a process-wide set of feature keys turned on at runtime from UUID strings, and decides
 * whether firmware checks and upgrades are allowed for a product on the running Android API level.
 * Both firmware queries first test an API-level key, then the product: products in the fixed list
 * pass outright, while the three other named products each need their own key. Keys marked
 * always-enabled in FeatureKey pass without being added to the set.
 */
package com.ralrevio.bletools;

import android.os.Build;

import com.ralrevio.logging.Logger;
import com.ralrevio.connection.params.ProductType;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

public class FeatureFlags {

    private static final String TAG = "Features";

    private static final List<ProductType> wahooProducts = Arrays.asList(
            ProductType.WAHOO_BLUEHR,
            ProductType.WAHOO_BLUESC,
            ProductType.WAHOO_KICKR,
            ProductType.WAHOO_RFLKT,
            ProductType.WAHOO_RFLKT_PLUS,
            ProductType.WAHOO_RPM,
            ProductType.WAHOO_TICKR,
            ProductType.WAHOO_TICKR_RUN,
            ProductType.WAHOO_TICKR_X);

    /**
     * The set is static and this class only adds to it, so an enabled feature stays on for the
     * life of the process.
     */
    private final static EnumSet<FeatureKey> enabledFeatures = EnumSet.noneOf(FeatureKey.class);

    private final static Logger LOG = new Logger(TAG);

    public static boolean enableFeature(String key) {
        boolean result = true;

        try {
            // A null key throws inside the try and, like a malformed UUID string, is caught and
            // reported as false.
            UUID uuid = UUID.fromString(key.trim());

            for (FeatureKey featureKey : FeatureKey.ALL) {
                if (featureKey.matches(uuid)) {
                    enabledFeatures.add(featureKey);
                    LOG.info("enable", featureKey);
                    // Stops at the first matching key and reports success.
                    return result;
                }
            }

            LOG.error("enable unrecognized key", key);
            result = false;
        } catch (Exception ex) {
            LOG.error("enable", ex.getMessage());
            ex.printStackTrace();
            result = false;
        }

        return result;
    }

    public static boolean isFeatureEnabled(FeatureKey featureKey) {
        return featureKey.isAlwaysEnabled() || enabledFeatures.contains(featureKey);
    }

    public static boolean isUpgradeEnabled(ProductType productType) {
        // True only for API level 19 and up; at 18 or below, the PRE_SDK18 keys decide.
        final boolean isSDK18 = (Build.VERSION.SDK_INT) > 18;

        boolean result = (isSDK18 && isFeatureEnabled(FeatureKey.FIRMWARE_UPGRADE_POST_SDK18))
                || (!isSDK18 && isFeatureEnabled(FeatureKey.FIRMWARE_UPGRADE_PRE_SDK18));

        if (!result) {
            LOG.info("isUpgradeEnabled upgrade not enabled for SDK", Build.VERSION.SDK_INT);
            return false;
        }

        // && binds tighter than ||, so a product in the list passes whatever product keys are set.
        // For example, MAGELLAN_ECHO passes only once FIRMWARE_UPGRADE_ECHO has been enabled.
        result = wahooProducts.contains(productType)
                || productType == ProductType.MAGELLAN_ECHO
                && isFeatureEnabled(FeatureKey.FIRMWARE_UPGRADE_ECHO)
                || productType == ProductType.MAGELLAN_BOISE
                && isFeatureEnabled(FeatureKey.FIRMWARE_UPGRADE_BOISE)
                || productType == ProductType.STAGES_POWER
                && isFeatureEnabled(FeatureKey.FIRMWARE_UPGRADE_STAGES);

        if (result) {
            LOG.info("isUpgradeEnabled upgrade enabled for productType", productType);
        } else {
            LOG.info("isUpgradeEnabled upgrade not enabled for productType", productType);
        }

        return result;
    }

    public static boolean isCheckEnabled(ProductType productType) {
        final boolean isSDK18 = (Build.VERSION.SDK_INT) > 18;

        // FIRMWARE_CHECK_POST_SDK18, FIRMWARE_CHECK_ECHO and FIRMWARE_CHECK_BOISE are always
        // enabled, so on API 19 and up a check for either Magellan product passes without any
        // enableFeature call. STAGES_POWER still needs FIRMWARE_CHECK_STAGES.
        boolean result = (isSDK18 && isFeatureEnabled(FeatureKey.FIRMWARE_CHECK_POST_SDK18))
                || (!isSDK18 && isFeatureEnabled(FeatureKey.FIRMWARE_CHECK_PRE_SDK18));

        if (!result) {
            LOG.info("isCheckEnabled check not enabled for SDK", Build.VERSION.SDK_INT);
            return false;
        }

        result = wahooProducts.contains(productType)
                || productType == ProductType.MAGELLAN_ECHO
                && isFeatureEnabled(FeatureKey.FIRMWARE_CHECK_ECHO)
                || productType == ProductType.MAGELLAN_BOISE
                && isFeatureEnabled(FeatureKey.FIRMWARE_CHECK_BOISE)
                || productType == ProductType.STAGES_POWER
                && isFeatureEnabled(FeatureKey.FIRMWARE_CHECK_STAGES);

        if (result) {
            LOG.info("isCheckEnabled check enabled for productType", productType);
        } else {
            LOG.info("isCheckEnabled check not enabled for productType", productType);
        }

        return result;
    }

}
