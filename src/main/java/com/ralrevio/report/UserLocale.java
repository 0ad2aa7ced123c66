/*
 * Finds the user's country through the telephony service, trying the SIM first and the network
 * second. isMetric treats every country outside a small fixed list as metric. It relies on
 * getUserCountry, and a null from that method counts as metric.
 */
package com.ralrevio.report;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ralrevio.logging.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class UserLocale {
    private final static Logger LOG = new Logger("UserInfo");

    private static final List<String> IMPERIAL_COUNTRIES;

    static {
        // Both two- and three-letter codes are listed, and getUserCountry upper-cases its result,
        // so a SIM reporting "gb" matches "GB" and isMetric returns false.
        IMPERIAL_COUNTRIES = Arrays.asList("US", "USA", // USA
                "LR", "LBR", // Liberia
                "MM", "MMR", // Myanmar
                "GB", "GBR" // Great Britain
        );
    }

    public static boolean isMetric(Context ctx) {
        final String countryCode = getUserCountry(ctx);

        // A null country is not in the list, so an unknown country reads as metric.
        boolean isMetric = !IMPERIAL_COUNTRIES.contains(countryCode);

        LOG.info("isMetricFromLocale countryCode=", countryCode, "isMetric=", isMetric);

        return isMetric;
    }

    /**
     * @return 2 char country code or null, eg. "US"
     */
    public static String getUserCountry(Context ctx) {
        String countryCode = null;

        try {
            // Get country from SIM first
            final TelephonyManager telMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

            countryCode = telMgr.getSimCountryIso();
            if (countryCode != null) {
                LOG.info("getUserCountry SIM country code", countryCode);
            } else {
                // The network lookup runs only when the SIM gives null and the phone is not CDMA;
                // on CDMA the result stays null.
                if (telMgr.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    // If the SIM is not available, get country from NETWORK
                    countryCode = telMgr.getNetworkCountryIso();
                    if (countryCode != null) {
                        LOG.info("getUserCountry NETWORK country code", countryCode);
                    } else {
                        LOG.warn("getUserCountry NETWORK country unavailable due to 3G");
                        countryCode = null;
                    }
                } else {
                    LOG.warn("getUserCountry no SIM nor NETWORK country available");
                    countryCode = null;
                }
            }
        } catch (Exception e) {
            LOG.error("getUserCountry", e.getMessage());
            e.printStackTrace();
            countryCode = null;
        }

        // Upper-casing with Locale.US keeps letters such as i from turning into locale-specific
        // forms, so comparisons with the list stay stable.
        if (countryCode != null) {
            countryCode = countryCode.toUpperCase(Locale.US).trim();
        }

        return countryCode;
    }
}
