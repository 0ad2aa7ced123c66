/*
 * Lists the feature keys, each named by a 128-bit UUID stored as its most- and least-significant
 * halves. FeatureFlags parses a caller's string into a UUID and scans ALL for the constant whose
 * two halves both match.
 */
package com.ralrevio.bletools;

import java.util.UUID;

public enum FeatureKey {

    ADMIN_CONFIRMED_CONNECTION(-1103833908732997767L, -8710451073919780998L),
    CAPABILITY_ACTIVITY_CALIBRATION(3761145933074091707L, -8189751482489104807L),
    CAPABILITY_ACTIVITY_DOWNLOAD(-7305784984221300057L, -6277331563546454725L),
    CAPABILITY_RUN_CALIBRATION(-7255573812032485650L, -4825717056596255343L),
    DISABLE_GOOGLE_ANALYTICS(-5709156915969241137L, -7158794016689482770L),

    /**
     * The three constants built with true (this one, FIRMWARE_CHECK_ECHO and
     * FIRMWARE_CHECK_POST_SDK18) count as enabled even if no one turns them on.
     */
    FIRMWARE_CHECK_BOISE(-5200240040847194946L, -7589426694826824729L, true),
    FIRMWARE_CHECK_ECHO(-8700678627895980936L, -8298329280379210159L, true),
    FIRMWARE_CHECK_POST_SDK18(-2893291087089415764L, -5417772219284120659L, true),
    FIRMWARE_CHECK_PRE_SDK18(-8337533708643775205L, -5718415662620916654L),
    FIRMWARE_CHECK_STAGES(5071738535393707105L, -7951345257460414717L),

    FIRMWARE_UPGRADE_BOISE(-4973781321757408785L, -5824280677894357784L),
    FIRMWARE_UPGRADE_ECHO(1515615806847141765L, -5075856844903900190L),
    FIRMWARE_UPGRADE_POST_SDK18(2742998735735440036L, -7734123329851310238L),
    FIRMWARE_UPGRADE_PRE_SDK18(-4170584839552348652L, -5897920285843409830L),
    FIRMWARE_UPGRADE_STAGES(1712944628979876766L, -6696989852494188351L),
    ENABLE_SIM_STACK(-3094825951671466142L, -4847762715712822423L);

    /**
     * Cached because values() returns a new array on each call, and enableFeature walks this array
     * for every key.
     */
    public final static FeatureKey[] ALL = FeatureKey.values();

    private final long mostSigBits;
    private final long leastSigBits;
    private final boolean alwaysEnabled;

    /**
     * The two-argument form leaves the key off until it is enabled at runtime.
     */
    FeatureKey(long mostSigBits, long leastSigBits) {
        this.mostSigBits = mostSigBits;
        this.leastSigBits = leastSigBits;
        this.alwaysEnabled = false;
    }

    FeatureKey(long mostSigBits, long leastSigBits, boolean alwaysEnabled) {
        this.mostSigBits = mostSigBits;
        this.leastSigBits = leastSigBits;
        this.alwaysEnabled = alwaysEnabled;
    }

    final boolean isAlwaysEnabled() { return alwaysEnabled; }

    /**
     * Both halves must be equal, because a match on one half alone would accept a different UUID.
     */
    final boolean matches(UUID uuid) {
        return uuid.getMostSignificantBits() == mostSigBits
                && uuid.getLeastSignificantBits() == leastSigBits;
    }
}
